package com.example.catatankeuanganpribadi.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey

enum class TransactionType { INCOME, EXPENSE }

@Entity(tableName = "categories")
data class Category(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val type: TransactionType
)

@Entity(tableName = "accounts")
data class Account(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String
)

/**
 * Amounts are whole rupiah. dateMillis is the moment the transaction happened.
 */
@Entity(tableName = "transactions")
data class Transaction(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val amount: Long,
    val type: TransactionType,
    val categoryId: Long,
    val accountId: Long,
    val dateMillis: Long,
    val note: String
)

/**
 * A transaction with the names of its category and account; a deleted one reads as empty.
 */
data class TransactionDetails(
    val transaction: Transaction,
    val categoryName: String,
    val accountName: String
)

/**
 * Both ends are inclusive milliseconds.
 */
data class DateRange(val startMillis: Long, val endMillis: Long)

data class DashboardSummary(val income: Long = 0, val expense: Long = 0) {
    val balance: Long get() = income - expense
}
