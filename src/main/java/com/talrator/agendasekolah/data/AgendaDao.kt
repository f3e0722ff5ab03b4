/*
 * Declares the Room queries for the schedules and exams tables: reads come as Flows that re-emit
 * when a table changes, and inserts return the new row id.
 */
package com.talrator.agendasekolah.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.talrator.agendasekolah.model.Exam
import com.talrator.agendasekolah.model.Schedule
import kotlinx.coroutines.flow.Flow

@Dao
interface ScheduleDao {
    @Query("SELECT * FROM schedules ORDER BY id")
    fun getAll(): Flow<List<Schedule>>

    @Insert
    suspend fun insert(schedule: Schedule): Long
}

@Dao
interface ExamDao {
    /**
     * Earliest exam date first.
     */
    @Query("SELECT * FROM exams ORDER BY examDate")
    fun getAll(): Flow<List<Exam>>

    @Insert
    suspend fun insert(exam: Exam): Long
}
