package com.example.catatankeuanganpribadi.data

import android.content.Context
import androidx.room.Room

/**
 * The finance notes' composition root (no DI framework): one database per process, and the DAO
 * that the use cases wrap.
 */
object FinanceProvider {
    @Volatile
    private var database: FinanceDatabase? = null

    fun dao(context: Context): FinanceDao = (database ?: synchronized(this) {
        database ?: Room.databaseBuilder(context.applicationContext, FinanceDatabase::class.java, "catatan_keuangan_db")
            .build().also { database = it }
    }).financeDao()
}
