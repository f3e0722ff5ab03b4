/*
 * Renders one Yasinan schedule entry from a JadwalYasinanDto as a padded column of text. It shows
 * the event date, then the host with its lot id, then optional speaker and agenda lines that
 * appear only when those fields hold text.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.api.JadwalYasinanDto
import com.example.ui.theme.DarkGreen

@Composable
internal fun ColumnScope.JadwalYasinanCardContent(yasinan: JadwalYasinanDto) {
    Column(modifier = Modifier.padding(16.dp)) {
        // A null event date shows as "-", so the top line keeps its height and styling even when
        // no date is known.
        Text(
            text = yasinan.tanggalAcara ?: "-",
            color = DarkGreen,
            fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold
        )
        Spacer(Modifier.height(4.dp))
        Text("Tuan Rumah: ${yasinan.namaTuanRumah} (${yasinan.lotId})", fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // isNullOrEmpty hides both the speaker line and its spacer when the field is null or "". A
        // string of only spaces still counts as present and is shown.
        if (!yasinan.penceramah.isNullOrEmpty()) {
            Spacer(Modifier.height(4.dp))
            Text("Tausiyah: ${yasinan.penceramah}", fontSize = 12.sp, color = Color.DarkGray)
        }
        // The spacer sits inside the condition, so no stray gap is left when there is no agenda.
        // This gap is 2dp, tighter than the 4dp gap above the speaker line.
        if (!yasinan.kegiatanTambahan.isNullOrEmpty()) {
            Spacer(Modifier.height(2.dp))
            Text("Agenda: ${yasinan.kegiatanTambahan}", fontSize = 12.sp, color = Color.DarkGray)
        }
    }
}
