/*
 * Turns the selected period into dashboard screen state: each period set through updatePeriod
 * becomes a date range, and that range's summary and transaction streams are merged into one
 * DashboardUiState. A new period cancels the streams of the previous one.
 */
package com.example.catatankeuanganpribadi.presentation.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.catatankeuanganpribadi.domain.usecase.ObserveDashboardSummaryUseCase
import com.example.catatankeuanganpribadi.domain.usecase.ObserveTransactionsUseCase
import com.example.catatankeuanganpribadi.presentation.model.PeriodFilter
import com.example.catatankeuanganpribadi.presentation.util.DateRangeFactory
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class DashboardViewModel(
    private val observeDashboardSummaryUseCase: ObserveDashboardSummaryUseCase,
    private val observeTransactionsUseCase: ObserveTransactionsUseCase,
) : ViewModel() {

    /**
     * Starts at MONTH; setting an equal period again emits nothing, so the streams are not
     * rebuilt.
     */
    private val selectedPeriod = MutableStateFlow(PeriodFilter.MONTH)

    /**
     * Collectors see the default DashboardUiState() until both streams emit; upstream stops five
     * seconds after the last subscriber leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: StateFlow<DashboardUiState> = selectedPeriod.flatMapLatest { period ->
        val range = DateRangeFactory.create(period)
        // Emits once each source has emitted, then on any change, pairing the latest summary with
        // the latest transactions.
        combine(
            observeDashboardSummaryUseCase(range),
            // The dashboard lists at most five transactions.
            observeTransactionsUseCase(range).map { it.take(5) },
        ) { summary, recentTransactions ->
            DashboardUiState(
                isLoading = false,
                selectedPeriod = period,
                summary = summary,
                recentTransactions = recentTransactions,
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = DashboardUiState(),
    )

    fun updatePeriod(periodFilter: PeriodFilter) {
        selectedPeriod.value = periodFilter
    }
}
