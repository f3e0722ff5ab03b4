/*
 * Draws one schedule as a card, picked from a list by index. The text column takes all the width
 * left after the optional bell, which keeps the bell at the right edge.
 */
package com.talrator.agendasekolah.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talrator.agendasekolah.model.Schedule
import com.talrator.agendasekolah.viewmodel.ScheduleViewModel

/**
 * One lesson row: time and subject, with a bell when it has a reminder.
 */
@Composable
fun ScheduleItem(schedules: List<Schedule>, viewModel: ScheduleViewModel, index: Int) {
    // index must lie within schedules, or this lookup throws.
    val schedule = schedules[index]
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), elevation = 2.dp) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) takes up all the row width that the icon leaves.
            Column(modifier = Modifier.weight(1f)) {
                Text(schedule.subject, fontWeight = FontWeight.Bold)
                Text(schedule.time, color = Color.Gray)
            }
            // The bell follows notificationEnabled alone, even when reminderTime is null.
            if (schedule.notificationEnabled) {
                Icon(Icons.Filled.Notifications, contentDescription = "Pengingat aktif", tint = MaterialTheme.colors.primary)
            }
        }
    }
}
