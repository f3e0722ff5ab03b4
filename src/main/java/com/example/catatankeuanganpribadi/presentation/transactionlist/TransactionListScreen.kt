package com.example.catatankeuanganpribadi.presentation.transactionlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.catatankeuanganpribadi.data.FinanceProvider
import com.example.catatankeuanganpribadi.domain.model.Category
import com.example.catatankeuanganpribadi.domain.model.DateRange
import com.example.catatankeuanganpribadi.domain.model.TransactionDetails
import com.example.catatankeuanganpribadi.domain.usecase.DeleteTransactionUseCase
import com.example.catatankeuanganpribadi.domain.usecase.ObserveCategoriesUseCase
import com.example.catatankeuanganpribadi.domain.usecase.ObserveTransactionsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

data class TransactionListUiState(
    val selectedCategoryId: Long? = null,
    val categories: List<Category> = emptyList(),
    val transactions: List<TransactionDetails> = emptyList()
)

class TransactionListViewModel(
    observeTransactionsUseCase: ObserveTransactionsUseCase,
    observeCategoriesUseCase: ObserveCategoriesUseCase,
    private val deleteTransactionUseCase: DeleteTransactionUseCase,
) : ViewModel() {
    private val selectedCategoryId = MutableStateFlow<Long?>(null)

    // Every transaction, newest first, narrowed to the selected category when one is chosen.
    val uiState: StateFlow<TransactionListUiState> = combine(
        observeTransactionsUseCase(DateRange(0L, Long.MAX_VALUE)), observeCategoriesUseCase(), selectedCategoryId
    ) { transactions, categories, selected ->
        TransactionListUiState(selected, categories, transactions.filter { selected == null || it.transaction.categoryId == selected })
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TransactionListUiState())

    fun updateCategory(categoryId: Long?) {
        selectedCategoryId.value = categoryId
    }

    fun delete(details: TransactionDetails) {
        viewModelScope.launch { deleteTransactionUseCase(details.transaction.id) }
    }
}

@Composable
fun CategoryChipLabel(category: Category) {
    Text(category.name)
}

/**
 * onAddClick gets -1 for a new transaction, or the id of the tapped one to edit it.
 */
@Composable
fun TransactionListScreen(onAddClick: (Long) -> Unit) {
    val dao = FinanceProvider.dao(LocalContext.current)
    val viewModel = viewModel {
        TransactionListViewModel(ObserveTransactionsUseCase(dao), ObserveCategoriesUseCase(dao), DeleteTransactionUseCase(dao))
    }
    val uiState by viewModel.uiState.collectAsState()
    val transactions = uiState.transactions
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Transaksi", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Button(onClick = { onAddClick(-1L) }) { Text("Tambah") }
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            val categories = uiState.categories
            items(categories.size, key = { categories[it].id }) { index ->
                CategoryChipItem(categories, uiState, viewModel::updateCategory)(this, index)
            }
        }
        if (transactions.isEmpty()) Text("Belum ada transaksi")
        LazyColumn {
            items(
                count = transactions.size,
                key = TransactionItemsKey({ (it as TransactionDetails).transaction.id }, transactions)::invoke as (Int) -> Any,
                contentType = TransactionItemsContentType(TransactionItemsNoKey(), transactions)
            ) { index ->
                TransactionItemContent(transactions, viewModel::delete, { onAddClick(it.transaction.id) }, transactions)(this, index)
            }
        }
    }
}
