/*
 * Collects one lesson in a dialog and turns the picked reminder clock time into an absolute
 * timestamp before calling onSave. The text fields and the switch write into remembered state, and
 * the platform TimePickerDialog fills reminderAt and its label. nextReminder joins reminderAt with
 * the day text only at save time, so a day typed after the time was picked still counts. The flag
 * and the timestamp travel separately: a reminder switched on with no picked time passes null, and
 * a time picked before the switch was turned off still passes a timestamp, with false.
 */
package com.talrator.agendasekolah.ui.screens

import android.app.TimePickerDialog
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

/**
 * Asks for a lesson: subject, time, day and an optional reminder clock time. Saving does nothing
 * while subject, time or day is blank.
 */
@Composable
fun AddScheduleDialog(
    onDismiss: () -> Unit,
    onSave: (String, String, String, Boolean, Long?) -> Unit
) {
    var subject by remember { mutableStateOf("") }
    var time by remember { mutableStateOf("") }
    var day by remember { mutableStateOf("") }
    var reminderEnabled by remember { mutableStateOf(false) }
    // Hour and minute from the picker, null until the user picks one; reminderText only labels the
    // button.
    var reminderAt by remember { mutableStateOf<Pair<Int, Int>?>(null) }
    var reminderText by remember { mutableStateOf("") }
    val context = LocalContext.current

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = {
                if (subject.isNotBlank() && time.isNotBlank() && day.isNotBlank()) {
                    // Subject and time are trimmed here, but day is passed exactly as typed.
                    // nextReminder trims and capitalizes its own copy. The dialog stays open;
                    // closing it is left to onSave.
                    onSave(subject.trim(), time.trim(), day, reminderEnabled, reminderAt?.let { nextReminder(day, it.first, it.second) })
                }
            }) { Text("Simpan") }
        },
        dismissButton = { OutlinedButton(onClick = onDismiss) { Text("Batal") } },
        title = { Text("Tambah Jadwal") },
        text = {
            Column {
                OutlinedTextField(subject, { subject = it }, label = { Text("Mata Pelajaran") }, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(time, { time = it }, label = { Text("Jam (contoh 07:30)") }, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(day, { day = it }, label = { Text("Hari (contoh Senin)") }, modifier = Modifier.fillMaxWidth())
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 8.dp)) {
                    Switch(checked = reminderEnabled, onCheckedChange = { reminderEnabled = it })
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("Aktifkan Pengingat")
                }
                if (reminderEnabled) {
                    OutlinedButton(onClick = {
                        val now = Calendar.getInstance()
                        TimePickerDialog(context, { _, hour, minute ->
                            reminderAt = hour to minute
                            // Pads each part to two digits, so hour 7 and minute 5 show as 07:05.
                            reminderText = String.format("%02d:%02d", hour, minute)
                        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
                    }, modifier = Modifier.fillMaxWidth()) {
                        Text(if (reminderText.isEmpty()) "Pilih Waktu Pengingat" else "Pengingat: $reminderText")
                    }
                }
            }
        }
    )
}

/**
 * The next moment, on the whole minute, at hour:minute on the lesson's day (read as ScheduleScreen
 * groups it); a day outside daysOrder takes the next such moment on any day. Never a past time.
 */
private fun nextReminder(day: String, hour: Int, minute: Int): Long {
    // Read once, so every comparison in the loop uses the same instant.
    val now = System.currentTimeMillis()
    // Calendar counts Minggu as 1 and Senin as 2.
    val weekDay = daysOrder.indexOf(day.trim().replaceFirstChar { it.titlecase() }).takeIf { it >= 0 }?.let { (it + 1) % 7 + 1 }
    // Today at the chosen hour and minute, with seconds and milliseconds zeroed.
    val at = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
    // Moves forward one day at a time until the moment is after now and, when the day is known,
    // falls on that weekday. Index 0 maps to 2 and index 6 to 1. Example: at 10:00 on a day
    // Calendar numbers 4, with index 0 and a time of 07:30, today is already past, so it steps
    // five days to 07:30 on day 2. With a known day this takes at most seven steps; with an
    // unknown day it takes at most one.
    while (at.timeInMillis <= now || (weekDay != null && at.get(Calendar.DAY_OF_WEEK) != weekDay)) at.add(Calendar.DATE, 1)
    return at.timeInMillis
}
