package com.example.catatankeuanganpribadi.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.catatankeuanganpribadi.domain.model.TransactionDetails
import com.example.catatankeuanganpribadi.domain.model.TransactionType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Whole rupiah with dots between thousands, e.g. "Rp 1.250.000". */
fun formatRupiah(amount: Long): String = "Rp " + "%,d".format(Locale.US, amount).replace(',', '.')

fun formatDate(millis: Long): String = SimpleDateFormat("d MMM yyyy", Locale("id", "ID")).format(Date(millis))

/**
 * One transaction: category, account, date and note, the signed amount, and a delete button.
 */
@Composable
fun TransactionRow(details: TransactionDetails, onDelete: () -> Unit, modifier: Modifier = Modifier) {
    val transaction = details.transaction
    val income = transaction.type == TransactionType.INCOME
    Row(modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(details.categoryName.ifEmpty { "Tanpa Kategori" }, fontWeight = FontWeight.SemiBold)
            Text("${details.accountName} • ${formatDate(transaction.dateMillis)}", color = MaterialTheme.colorScheme.onSurfaceVariant)
            if (transaction.note.isNotBlank()) Text(transaction.note, style = MaterialTheme.typography.bodySmall)
        }
        Text(
            (if (income) "+" else "-") + formatRupiah(transaction.amount),
            color = if (income) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.error,
            fontWeight = FontWeight.Bold
        )
        IconButton(onClick = onDelete) { Icon(Icons.Rounded.Delete, contentDescription = "Hapus") }
    }
}
