/*
 * Holds the statistics screen's state as one immutable value.
 */
package com.example.catatankeuanganpribadi.presentation.statistics

import com.example.catatankeuanganpribadi.domain.model.TransactionDetails
import com.example.catatankeuanganpribadi.presentation.model.PeriodFilter

/**
 * Defaults describe the first frame before data arrives: loading, monthly period, empty
 * transaction lists and no insight.
 */
data class StatisticsUiState(
    val isLoading: Boolean = true,
    val selectedPeriod: PeriodFilter = PeriodFilter.MONTH,
    val incomeTransactions: List<TransactionDetails> = emptyList(),
    val expenseTransactions: List<TransactionDetails> = emptyList(),
    val topInsight: String? = null,
)
