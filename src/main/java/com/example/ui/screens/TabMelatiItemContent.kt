/*
 * Draws the list entry at a given index as a full-width white card with 12dp rounded corners, 4dp
 * vertical padding and a 1dp border in the theme's outline colour, filled by TabMelatiCardContent.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class TabMelatiItemContent(
    private val items: List<Any?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Entries must be MelatiDto; a null or other entry makes this cast throw.
        val item = items[index] as com.example.data.api.MelatiDto
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            border = BorderStroke(1.dp, androidx.compose.material3.MaterialTheme.colorScheme.outline),
            content = TabMelatiCardContent(item)
        )
    }
}
