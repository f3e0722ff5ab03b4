package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.api.JadwalYasinanDto
import com.example.data.api.MelatiDto

/**
 * The body of one arisan card: group, winner, amount, date and status. A function that returns the
 * card's content lambda, so the Compose compiler makes a real composable lambda of it.
 */
fun TabMelatiCardContent(item: MelatiDto): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(item.groupName ?: "Arisan", fontWeight = FontWeight.Bold, fontSize = 14.sp)
        Text("Pemenang: ${item.winnerName ?: "-"}", fontSize = 12.sp)
        Text("Rp ${item.amount ?: "0"} • ${item.date ?: "-"}", fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(item.status ?: "-", fontSize = 11.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
    }
}

/**
 * The body of one jadwal yasinan card, drawn by JadwalYasinanCardContent.
 */
fun TabMelatiJadwalCardContent(item: JadwalYasinanDto): @Composable ColumnScope.() -> Unit = {
    JadwalYasinanCardContent(item)
}
