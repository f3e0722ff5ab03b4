package com.example.catatankeuanganpribadi.presentation.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun SettingsScreen(onBack: () -> Unit, onOpenAccounts: () -> Unit, onOpenCategories: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Kembali") }
            Text("Pengaturan", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        }
        ListItem(headlineContent = { Text("Kelola Akun") }, supportingContent = { Text("Dompet, rekening bank, e-wallet") },
            modifier = Modifier.clickable(onClick = onOpenAccounts))
        HorizontalDivider()
        ListItem(headlineContent = { Text("Kelola Kategori") }, supportingContent = { Text("Kategori pemasukan dan pengeluaran") },
            modifier = Modifier.clickable(onClick = onOpenCategories))
    }
}
