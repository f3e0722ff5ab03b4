/*
 * Shows the user's lesson timetable grouped by weekday and lets them add new entries. The schedule
 * list comes from ScheduleViewModel as LiveData; it is grouped under normalized day names, the
 * groups are ordered by daysOrder, and each group's entries are ordered by time before a
 * LazyColumn renders a header per day followed by its entries. The floating button sets a flag
 * that opens AddScheduleDialog. Its save callback builds a Schedule and hands it to the view
 * model, schedules an exact alarm through NotificationHelper when a reminder time was given, and
 * then closes the dialog.
 */
package com.talrator.agendasekolah.ui.screens

import android.app.Application
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talrator.agendasekolah.model.Schedule
import com.talrator.agendasekolah.viewmodel.ScheduleViewModel
import com.talrator.agendasekolah.viewmodel.ScheduleViewModelFactory
import com.example.NotificationHelper

/**
 * A day's position in this list is its sort rank, so a group key must equal an entry here exactly
 * after normalization; for example "senin " becomes "Senin" (rank 0), while "SENIN" stays "SENIN"
 * and gets rank -1.
 */
internal val daysOrder = listOf("Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu")

@Composable
fun ScheduleScreen() {
    val context = LocalContext.current
    // ScheduleViewModelFactory takes an Application, so the activity context is widened to the
    // application context before the cast.
    val app = context.applicationContext as Application

    // viewModel() returns the instance already held by the current ViewModelStoreOwner, so the
    // factory only matters the first time this screen builds one.
    val scheduleViewModel: ScheduleViewModel = viewModel(
        factory = ScheduleViewModelFactory(app)
    )

    // Until the LiveData emits, the state is the empty list, so no day groups or items are drawn.
    val scheduleList by scheduleViewModel.scheduleList.observeAsState(emptyList())
    var showDialog by remember { mutableStateOf(false) }

    Scaffold(
        floatingActionButton = {
            FloatingActionButton(onClick = { showDialog = true }) {
                Icon(Icons.Filled.Add, contentDescription = "Tambah")
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(16.dp)
        ) {
            // SharedPreferences untuk user
            val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            // getString falls back to "Siswa" when the key is absent, and the elvis operator
            // covers the nullable platform return.
            val userName = prefs.getString("current_user_name", "Siswa") ?: "Siswa"

            // Header
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column {
                    Text(
                        "Halo $userName! \uD83D\uDC4B",
                        style = MaterialTheme.typography.h5,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colors.primary
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        "Buat jadwal sekolah, dll",
                        style = MaterialTheme.typography.body2,
                        color = Color.Gray
                    )
                }

            }

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                "Jadwal Pelajaran",
                style = MaterialTheme.typography.h6,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The key is trimmed and only its first character is title-cased, so " rabu" and
            // "Rabu" share the group "Rabu", but other casing differences stay separate.
            val groupedByDay = scheduleList.groupBy {
                it.day.trim().replaceFirstChar { c -> if (c.isLowerCase()) c.titlecase() else c.toString() }
            }


            // Day names not found in daysOrder get index -1, so they sort ahead of Senin; the name
            // itself then keeps each of them its own group, as the sorted map merges equal keys.
            val sortedGroupedByDay = groupedByDay.toSortedMap(compareBy({ day -> daysOrder.indexOf(day) }, { it }))

            LazyColumn {
                // Each day adds one unkeyed header item followed by one keyed item per schedule.
                sortedGroupedByDay.forEach { (day, schedulesForDay) ->
                    item {
                        Text(
                            text = day.uppercase(),
                            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.subtitle1
                        )
                        Divider()
                    }

                    // sortedBy is stable, so entries with equal times keep the order they had in
                    // scheduleList.
                    val sortedSchedules = schedulesForDay.sortedBy { it.time } // urutkan berdasarkan jam
                    // LazyColumn keys must be unique across the whole list, not just within a day,
                    // so every Schedule id must be distinct.
                    items(
                        sortedSchedules.size,
                        key = { sortedSchedules[it].id }
                    ) { index ->
                        ScheduleItem(sortedSchedules, scheduleViewModel, index)
                    }
                }
            }

            if (showDialog) {
                // The dialog stays composed only while showDialog is true; both dismiss and a
                // successful save reset it.
                AddScheduleDialog(
                    onDismiss = { showDialog = false },
                    onSave = { subject, time, day, reminder, reminderTime ->
                        val newSchedule = Schedule(
                            subject = subject,
                            time = time,
                            day = day,
                            notificationEnabled = reminder,
                            reminderTime = reminderTime
                        )
                        scheduleViewModel.addSchedule(newSchedule)

                        if (reminder && reminderTime != null) {
                            // The alarm is set only when the reminder is switched on and a time
                            // exists. It is scheduled after addSchedule, and its id is the
                            // hashCode of the new Schedule object, with reminderTime used directly
                            // as the trigger time in milliseconds.
                            NotificationHelper.scheduleExactAlarm(
                                context = context,
                                id = newSchedule.hashCode(),
                                timeInMillis = reminderTime,
                                title = "Pengingat Pelajaran: $subject",
                                message = "Waktunya bersiap untuk $subject!",
                                channelId = "agenda_channel"
                            )
                        }

                        showDialog = false
                    }
                )
            }
        }
    }
}
