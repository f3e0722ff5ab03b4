/*
 * Shows an exam-entry dialog that collects a name, an exam date and an optional reminder date and
 * time, then passes them to onSave. Each field lives in remembered Compose state. The platform
 * date and time pickers write into Calendar objects through listeners, which then update both the
 * displayed text and the millisecond values. The Save button calls onSave only once the name is
 * non-blank and an exam date has been picked.
 */
package com.talrator.agendasekolah.ui.screens

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.util.Calendar

@Composable
fun AddExamDialog(
    onDismiss: () -> Unit,
    onSave: (String, Long, Boolean, Long?) -> Unit
) {
    var examName by remember { mutableStateOf("") }
    var examDateText by remember { mutableStateOf("") }
    // Stays null until the exam date picker reports a date, and the Save button checks for that
    // null.
    var examDateMillis by remember { mutableStateOf<Long?>(null) }
    var reminderEnabled by remember { mutableStateOf(false) }
    // Either reminder listener can set this, so it can hold a value after a date pick alone. It is
    // passed to onSave together with the switch state, whatever the switch shows.
    var reminderMillis by remember { mutableStateOf<Long?>(null) }

    var reminderDateText by remember { mutableStateOf("") }
    var reminderTimeText by remember { mutableStateOf("") }

    val context = LocalContext.current
    // Initial values shown when a picker opens
    val calendar = Calendar.getInstance()

    // Date picker for exam
    val examCalendar = Calendar.getInstance()
    // examCalendar is not remembered, so each composition creates a new instance and this keyed
    // remember rebuilds the listener. The stored millis therefore carry the time of day at which
    // that Calendar was created.
    val examDateListener = remember(examCalendar) {
        DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            examCalendar.set(Calendar.YEAR, year)
            examCalendar.set(Calendar.MONTH, month)
            examCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            // Calendar months are zero-based, so month 2 with day 5 shows as "5/3/" followed by
            // the year.
            examDateText = "$dayOfMonth/${month + 1}/$year"
            examDateMillis = examCalendar.timeInMillis
        }
    }

    // Date picker untuk reminder
    val reminderCalendar = remember { Calendar.getInstance() }
    // Because this calendar is remembered, the date and time pickers both write into the same
    // instance and their choices add up across recompositions.
    val reminderDateListener = remember(reminderCalendar) {
        DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            reminderCalendar.set(Calendar.YEAR, year)
            reminderCalendar.set(Calendar.MONTH, month)
            reminderCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            reminderDateText = "$dayOfMonth/${month + 1}/$year"
            // Until a time is picked, this value keeps the hour, minute and seconds the calendar
            // had when it was created.
            reminderMillis = reminderCalendar.timeInMillis
        }
    }

    // Time picker untuk reminder
    val reminderTimeListener = remember(reminderCalendar) {
        TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            reminderCalendar.set(Calendar.HOUR_OF_DAY, hour)
            reminderCalendar.set(Calendar.MINUTE, minute)
            // Only seconds are cleared; milliseconds keep whatever value the calendar already
            // held.
            reminderCalendar.set(Calendar.SECOND, 0)
            reminderTimeText = String.format("%02d:%02d", hour, minute)
            // Whichever reminder listener fires last produces millis that combine the current date
            // and time fields, so the two picks may happen in either order.
            reminderMillis = reminderCalendar.timeInMillis
        }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = {
                val name = examName
                val date = examDateMillis
                if (name.isNotBlank() && date != null) {
                    // If the name is blank or no date has been picked, the click does nothing.
                    // This lambda never calls onDismiss itself.
                    onSave(name, date, reminderEnabled, reminderMillis)
                }
            }) {
                Text("Simpan")
            }
        },
        dismissButton = {
            OutlinedButton(onClick = onDismiss) {
                Text("Batal")
            }
        },
        title = {
            Text("Tambah Ujian")
        },
        text = {
            Column {
                OutlinedTextField(
                    value = examName,
                    onValueChange = { examName = it },
                    label = { Text("Nama Ujian") },
                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)
                )
                // The picker opens at the date held in calendar, which is fresh at each
                // composition, rather than at the previously chosen exam date.
                OutlinedButton(
                    onClick = {
                        DatePickerDialog(
                            context,
                            examDateListener,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        ).show()
                    },
                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)
                ) {
                    Text(if (examDateText.isEmpty()) "Pilih Tanggal Ujian" else "Tgl Ujian: $examDateText")
                }
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 8.dp)) {
                    Switch(checked = reminderEnabled, onCheckedChange = { reminderEnabled = it })
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("Aktifkan Pengingat (Alarm)")
                }
                // Switching this off only hides the buttons; the reminder date, time and millis
                // already chosen are kept.
                if (reminderEnabled) {
                    OutlinedButton(
                        onClick = {
                            DatePickerDialog(
                                context,
                                reminderDateListener,
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH)
                            ).show()
                        },
                        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)
                    ) {
                        Text(if (reminderDateText.isEmpty()) "Pilih Tanggal Pengingat" else "Tgl Pengingat: $reminderDateText")
                    }
                    // The final true argument makes the time picker use a 24-hour view, which
                    // matches the zero-padded "HH:mm" text such as "09:05".
                    OutlinedButton(
                        onClick = {
                            TimePickerDialog(
                                context,
                                reminderTimeListener,
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE),
                                true
                            ).show()
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(if (reminderTimeText.isEmpty()) "Pilih Waktu Pengingat" else "Waktu Pengingat: $reminderTimeText")
                    }
                }
            }
        }
    )
}
