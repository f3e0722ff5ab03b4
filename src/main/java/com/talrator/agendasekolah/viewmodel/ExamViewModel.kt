/*
 * Connects exams to the UI: reads come from the DAO's observed list as LiveData, and inserts run
 * in viewModelScope. It also supplies a composable card body that formats the exam date and
 * reminder in the id-ID locale.
 */
package com.talrator.agendasekolah.viewmodel

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.talrator.agendasekolah.data.AgendaDatabaseProvider
import com.talrator.agendasekolah.model.Exam
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class ExamViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * The exam DAO of the database that AgendaDatabaseProvider returns for the application.
     */
    private val dao = AgendaDatabaseProvider.getDatabase(app).examDao()

    // Sorted by exam date, nearest first.
    val examList: LiveData<List<Exam>> = dao.getAll().asLiveData()

    fun addExam(exam: Exam) {
        // Runs in viewModelScope, so clearing the view model cancels a pending insert; new rows
        // reach the screen through examList, not through a return value.
        viewModelScope.launch { dao.insert(exam) }
    }

    /**
     * The body of one exam card: its name, date and reminder.
     */
    @Composable
    fun ExamCardContent(exam: Exam) {
        // d/M/yyyy does not pad, so day 5 of month 3 shows as 5/3/ followed by the year.
        val dateFormat = SimpleDateFormat("d/M/yyyy", Locale("id", "ID"))
        Column(modifier = Modifier.padding(16.dp)) {
            Text(exam.name, style = MaterialTheme.typography.h6, fontWeight = FontWeight.Bold)
            Text("Tanggal: ${dateFormat.format(Date(exam.examDate))}", color = Color.Gray)
            val reminder = exam.reminderTime
            // An exam with its reminder switched on but no stored time shows no reminder line.
            if (exam.reminderEnabled && reminder != null) {
                Text(
                    "Pengingat: ${SimpleDateFormat("d/M/yyyy HH:mm", Locale("id", "ID")).format(Date(reminder))}",
                    color = MaterialTheme.colors.primary
                )
            }
        }
    }
}
