package com.example.catatankeuanganpribadi.presentation.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/**
 * Every route of FinanceNavGraph.
 */
sealed class FinanceDestination(val route: String) {
    data object Dashboard : FinanceDestination("dashboard")
    data object Transactions : FinanceDestination("transactions")
    data object Budgets : FinanceDestination("budgets")
    data object Statistics : FinanceDestination("statistics")
    data object Settings : FinanceDestination("settings")
    data object ManageAccounts : FinanceDestination("manage_accounts")
    data object ManageCategories : FinanceDestination("manage_categories")
    data object AddTransaction : FinanceDestination("add_transaction")
    data object EditTransaction : FinanceDestination("edit_transaction/{transactionId}") {
        fun createRoute(transactionId: Long) = "edit_transaction/$transactionId"
    }
}

/**
 * Stands in for a screen that is not built yet.
 */
@Composable
fun PlaceholderScreen(title: String) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        Text("Segera hadir", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
