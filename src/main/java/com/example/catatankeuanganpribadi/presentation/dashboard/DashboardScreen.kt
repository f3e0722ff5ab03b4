package com.example.catatankeuanganpribadi.presentation.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.catatankeuanganpribadi.data.FinanceProvider
import com.example.catatankeuanganpribadi.domain.model.DashboardSummary
import com.example.catatankeuanganpribadi.domain.model.TransactionDetails
import com.example.catatankeuanganpribadi.domain.usecase.DeleteTransactionUseCase
import com.example.catatankeuanganpribadi.domain.usecase.ObserveDashboardSummaryUseCase
import com.example.catatankeuanganpribadi.domain.usecase.ObserveTransactionsUseCase
import com.example.catatankeuanganpribadi.presentation.components.TransactionRow
import com.example.catatankeuanganpribadi.presentation.components.formatRupiah
import com.example.catatankeuanganpribadi.presentation.model.PeriodFilter
import kotlinx.coroutines.launch

data class DashboardUiState(
    val isLoading: Boolean = true,
    val selectedPeriod: PeriodFilter = PeriodFilter.MONTH,
    val summary: DashboardSummary = DashboardSummary(),
    val recentTransactions: List<TransactionDetails> = emptyList()
)

@Composable
fun DashboardScreen(onOpenSettings: () -> Unit) {
    val dao = FinanceProvider.dao(LocalContext.current)
    val viewModel = viewModel { DashboardViewModel(ObserveDashboardSummaryUseCase(dao), ObserveTransactionsUseCase(dao)) }
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    LazyColumn(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Ringkasan Keuangan", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                IconButton(onClick = onOpenSettings) { Icon(Icons.Rounded.Settings, contentDescription = "Pengaturan") }
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PeriodFilter.entries.forEach { period ->
                    FilterChip(state.selectedPeriod == period, { viewModel.updatePeriod(period) }, { Text(period.label) })
                }
            }
        }
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text("Saldo: ${formatRupiah(state.summary.balance)}", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    Text("Pemasukan: ${formatRupiah(state.summary.income)}", color = MaterialTheme.colorScheme.tertiary)
                    Text("Pengeluaran: ${formatRupiah(state.summary.expense)}", color = MaterialTheme.colorScheme.error)
                }
            }
        }
        item { Text("Transaksi Terbaru", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold) }
        if (!state.isLoading && state.recentTransactions.isEmpty()) item { Text("Belum ada transaksi") }
        items(state.recentTransactions, key = { it.transaction.id }) { details ->
            TransactionRow(details, onDelete = { scope.launch { DeleteTransactionUseCase(dao)(details.transaction.id) } })
        }
    }
}
