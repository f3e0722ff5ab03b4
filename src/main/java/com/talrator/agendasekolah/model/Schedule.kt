package com.talrator.agendasekolah.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One lesson of the weekly schedule. The id is 0 until Room assigns one on insert, and it is the
 * key of the schedule list.
 */
@Entity(tableName = "schedules")
data class Schedule(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val subject: String,
    val time: String,
    val day: String,
    val notificationEnabled: Boolean,
    val reminderTime: Long?
)
