package com.example.catatankeuanganpribadi.domain.usecase

import com.example.catatankeuanganpribadi.data.FinanceDao
import com.example.catatankeuanganpribadi.domain.model.Account
import com.example.catatankeuanganpribadi.domain.model.Category
import com.example.catatankeuanganpribadi.domain.model.DashboardSummary
import com.example.catatankeuanganpribadi.domain.model.DateRange
import com.example.catatankeuanganpribadi.domain.model.Transaction
import com.example.catatankeuanganpribadi.domain.model.TransactionDetails
import com.example.catatankeuanganpribadi.domain.model.TransactionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Newest first, within the range. */
class ObserveTransactionsUseCase(private val dao: FinanceDao) {
    operator fun invoke(range: DateRange): Flow<List<TransactionDetails>> = dao.observeTransactions(range.startMillis, range.endMillis)
}

/** Income and expense totals of the range; the balance is their difference. */
class ObserveDashboardSummaryUseCase(private val dao: FinanceDao) {
    operator fun invoke(range: DateRange): Flow<DashboardSummary> = dao.observeTransactions(range.startMillis, range.endMillis).map { rows ->
        DashboardSummary(
            income = rows.filter { it.transaction.type == TransactionType.INCOME }.sumOf { it.transaction.amount },
            expense = rows.filter { it.transaction.type == TransactionType.EXPENSE }.sumOf { it.transaction.amount }
        )
    }
}

class GetTransactionUseCase(private val dao: FinanceDao) {
    suspend operator fun invoke(id: Long): Transaction? = dao.getTransaction(id)
}

/** An id of 0 adds the transaction; an existing id replaces it. */
class SaveTransactionUseCase(private val dao: FinanceDao) {
    suspend operator fun invoke(transaction: Transaction) = dao.saveTransaction(transaction)
}

class DeleteTransactionUseCase(private val dao: FinanceDao) {
    suspend operator fun invoke(id: Long) = dao.deleteTransaction(id)
}

class ObserveCategoriesUseCase(private val dao: FinanceDao) {
    operator fun invoke(): Flow<List<Category>> = dao.observeCategories()
}

class SaveCategoryUseCase(private val dao: FinanceDao) {
    suspend operator fun invoke(category: Category) = dao.saveCategory(category)
}

class DeleteCategoryUseCase(private val dao: FinanceDao) {
    suspend operator fun invoke(id: Long) = dao.deleteCategory(id)
}

class ObserveAccountsUseCase(private val dao: FinanceDao) {
    operator fun invoke(): Flow<List<Account>> = dao.observeAccounts()
}

class SaveAccountUseCase(private val dao: FinanceDao) {
    suspend operator fun invoke(account: Account) = dao.saveAccount(account)
}

class DeleteAccountUseCase(private val dao: FinanceDao) {
    suspend operator fun invoke(id: Long) = dao.deleteAccount(id)
}
