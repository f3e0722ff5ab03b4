/*
 * Draws one transaction row in a lazy list, taking the details at the given index and binding the
 * delete and edit callbacks to that entry. Tapping anywhere on the row triggers edit. A faded
 * divider follows the row unless its details equal the last element of the transactions list.
 */
package com.example.catatankeuanganpribadi.presentation.transactionlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.catatankeuanganpribadi.domain.model.TransactionDetails
import com.example.catatankeuanganpribadi.presentation.components.TransactionRow

internal class TransactionItemContent(
    private val items: List<TransactionDetails>,
    private val onDeleteTransaction: (TransactionDetails) -> Unit,
    private val onEditTransaction: (TransactionDetails) -> Unit,
    private val transactions: List<TransactionDetails>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val details: TransactionDetails = items[index]
        // Both wrapped callbacks are remembered against the callback and the details, so a row
        // reuses the same lambdas across recompositions until either one changes.
        val onDelete: () -> Unit = remember(onDeleteTransaction, details) {
            { onDeleteTransaction(details) }
        }
        val onEdit: () -> Unit = remember(onEditTransaction, details) {
            { onEditTransaction(details) }
        }
        TransactionRow(
            details,
            onDelete,
            Modifier.clickable(onClick = onEdit)
        )
        // Divider between rows, not after the last one
        if (details != transactions.last()) {
            // Indented 58.dp from the start edge instead of spanning the full width, with the
            // outline color at 30% alpha.
            HorizontalDivider(
                modifier = Modifier.padding(start = 58.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
            )
        }
    }
}
