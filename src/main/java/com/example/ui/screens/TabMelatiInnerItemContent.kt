/*
 * Draws the list entry at a given index as a white card, 260dp wide, with 12dp rounded corners and
 * a light 1dp border, filled by TabMelatiJadwalCardContent.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class TabMelatiInnerItemContent(
    private val items: List<Any?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The list must hold JadwalYasinanDto entries; a null or other entry makes this cast
        // throw.
        val item = items[index] as com.example.data.api.JadwalYasinanDto
        Card(
            modifier = Modifier.width(260.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            border = BorderStroke(1.dp, Color(0xFFEDF2F7)),
            content = TabMelatiJadwalCardContent(item)
        )
    }
}
