package com.talrator.agendasekolah.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An exam as AddExamDialog saves it: its name, date and optional reminder.
 */
@Entity(tableName = "exams")
data class Exam(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val name: String,
    val examDate: Long,
    val reminderEnabled: Boolean,
    val reminderTime: Long?
)
