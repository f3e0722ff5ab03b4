/*
 * Lists exams from ExamViewModel's LiveData and adds new ones through AddExamDialog, setting an
 * exact alarm for each one that has a reminder time. The list is observed with an empty default,
 * so the first frame shows the empty text until the query delivers. Each row is built by
 * ExamItemsKey, ExamItemsContentType and ExamItemContent from the list and an index. On save the
 * insert is launched in the view model, and the alarm is scheduled right away without waiting for
 * it.
 */
package com.talrator.agendasekolah.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.NotificationHelper
import com.talrator.agendasekolah.model.Exam
import com.talrator.agendasekolah.viewmodel.ExamViewModel

/**
 * The exam list, nearest first; the button adds one through AddExamDialog.
 */
@Composable
fun ExamScreen() {
    val context = LocalContext.current
    val examViewModel: ExamViewModel = viewModel()
    // Starts as an empty list, so "Belum ada ujian" shows until the first query result arrives.
    val exams by examViewModel.examList.observeAsState(emptyList())
    var showDialog by remember { mutableStateOf(false) }

    Scaffold(
        floatingActionButton = {
            FloatingActionButton(onClick = { showDialog = true }) { Icon(Icons.Filled.Add, contentDescription = "Tambah Ujian") }
        }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).fillMaxSize().padding(16.dp)) {
            Text("Jadwal Ujian", style = MaterialTheme.typography.h6, fontWeight = FontWeight.SemiBold)
            if (exams.isEmpty()) Text("Belum ada ujian", modifier = Modifier.padding(top = 8.dp))
            // One list object for the count, keys and content, so they always agree.
            val items: List<Any> = exams
            LazyColumn {
                items(
                    count = items.size,
                    key = ExamItemsKey({ (it as Exam).id }, items),
                    contentType = ExamItemsContentType(ExamItemsDefaultContentType, items)
                ) { index -> ExamItemContent(exams, examViewModel).invoke(this, index) }
            }
        }
    }

    // The dialog is composed only while the flag is set; both dismiss and save clear it.
    if (showDialog) {
        AddExamDialog(
            onDismiss = { showDialog = false },
            onSave = { name, date, reminder, reminderTime ->
                val exam = Exam(name = name, examDate = date, reminderEnabled = reminder, reminderTime = reminderTime)
                examViewModel.addExam(exam)
                // A reminder switched on without a picked time sets no alarm.
                if (reminder && reminderTime != null) {
                    // The alarm id is the data-class hashCode of the exam as built here, with id
                    // still 0, so it depends only on name, date and the two reminder fields, and
                    // equal exams give equal ids.
                    NotificationHelper.scheduleExactAlarm(
                        context = context,
                        id = exam.hashCode(),
                        timeInMillis = reminderTime,
                        title = "Pengingat Ujian: $name",
                        message = "Persiapkan dirimu untuk ujian $name!",
                        channelId = "agenda_channel"
                    )
                }
                showDialog = false
            }
        )
    }
}
