/*
 * Declares the Room database holding both tables, plus a provider that builds it once per process
 * and returns the same instance after that.
 */
package com.talrator.agendasekolah.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talrator.agendasekolah.model.Exam
import com.talrator.agendasekolah.model.Schedule

/**
 * Version 1, with no migrations and no exported schema file.
 */
@Database(entities = [Schedule::class, Exam::class], version = 1, exportSchema = false)
abstract class AgendaDatabase : RoomDatabase() {
    abstract fun scheduleDao(): ScheduleDao
    abstract fun examDao(): ExamDao
}

/**
 * One database per process, like the estate app's DatabaseProvider.
 */
object AgendaDatabaseProvider {
    @Volatile
    private var instance: AgendaDatabase? = null

    /**
     * Once the database is built, the volatile read skips the lock. The second check inside
     * synchronized stops two threads that both saw null from building two databases. The
     * application context is used so no Activity is held.
     */
    fun getDatabase(context: Context): AgendaDatabase = instance ?: synchronized(this) {
        instance ?: Room.databaseBuilder(context.applicationContext, AgendaDatabase::class.java, "agenda_sekolah_db")
            .build().also { instance = it }
    }
}
