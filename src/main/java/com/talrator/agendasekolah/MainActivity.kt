/*
 * Starts the school agenda app: it creates notification channels, then shows the schedule or exam
 * screen chosen from a two-item bottom bar. It uses the Material 2 components from
 * androidx.compose.material with their default colors, not the estate theme.
 */
package com.talrator.agendasekolah

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.School
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.example.NotificationHelper
import com.talrator.agendasekolah.ui.screens.ExamScreen
import com.talrator.agendasekolah.ui.screens.ScheduleScreen

/**
 * The school agenda's start: the lesson schedule and the exam list under a two-item bottom bar.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent, on every onCreate, including when the activity is recreated.
        NotificationHelper.createNotificationChannels(this)
        setContent {
            MaterialTheme {
                // rememberSaveable keeps the chosen tab across rotation and process recreation; 0
                // means Jadwal, 1 means Ujian.
                var tab by rememberSaveable { mutableIntStateOf(0) }
                // Only the selected screen is composed; any tab value other than 0 shows
                // ExamScreen, and switching tabs drops the other screen's composition.
                Scaffold(
                    bottomBar = {
                        BottomNavigation {
                            // The positional arguments are selected, onClick and icon; the icon
                            // has no content description because the label text names it.
                            BottomNavigationItem(tab == 0, { tab = 0 }, { Icon(Icons.Filled.DateRange, null) }, label = { Text("Jadwal") })
                            BottomNavigationItem(tab == 1, { tab = 1 }, { Icon(Icons.Filled.School, null) }, label = { Text("Ujian") })
                        }
                    }
                ) { padding ->
                    Box(Modifier.padding(padding)) { if (tab == 0) ScheduleScreen() else ExamScreen() }
                }
            }
        }
    }
}
