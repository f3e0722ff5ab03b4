/*
 * Lazily builds one Room AppDatabase, keeps it in INSTANCE and returns that same object on every
 * later call.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Room

object DatabaseProvider {
    @Volatile
    private var INSTANCE: AppDatabase? = null

    fun getDatabase(context: Context): AppDatabase {
        // The second null check inside synchronized stops two threads that both saw null from
        // building two databases, and @Volatile makes the stored instance visible to other
        // threads.
        return INSTANCE ?: synchronized(this) {
            // The application context is passed so the database does not hold on to the caller's
            // context, and fallbackToDestructiveMigration means a schema change with no migration
            // drops the stored data.
            val instance = INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "sulung_golf_residence_db"
            )
                .fallbackToDestructiveMigration()
                .build()
            INSTANCE = instance
            instance
        }
    }
}
