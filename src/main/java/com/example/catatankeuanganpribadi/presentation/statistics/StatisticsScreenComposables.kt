/*
 * Supplies small reusable pieces of the statistics screen: a title-and-subtitle header, a fixed
 * vertical gap and a heading for the category breakdown. All but the empty placeholder are
 * extensions on LazyItemScope, so they can only be called from inside a lazy list item's content.
 */
package com.example.catatankeuanganpribadi.presentation.statistics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.StatisticsHeader() {
    // The 4dp spacing keeps the bold title and the muted subtitle visually grouped as one header.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            text = "Statistik",
            style = MaterialTheme.typography.headlineLarge,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "Lihat pola pemasukan dan pengeluaranmu.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun LazyItemScope.StatisticsSpacer() {
    // A fixed 8dp gap, used to separate neighbouring list items.
    Spacer(Modifier.height(8.dp))
}

@Composable
fun LazyItemScope.CategoryDetailTitle() {
    Text(
        text = "Detail Kategori",
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium
    )
}

// Empty content slot; renders nothing.
@Composable
fun StatisticsPlaceholder() {
}
