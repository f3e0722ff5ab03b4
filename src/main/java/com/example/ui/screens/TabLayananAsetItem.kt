/*
 * Draws one tappable asset card for a lazy list or row. Tapping writes the asset into the
 * selectedAset state, which the caller owns and can observe to react to the choice. The card picks
 * an icon and tint from keywords in the asset name and shows the name and description with
 * fallback text. It ends with a status badge that turns red when the status equals "Dipinjam",
 * ignoring case, and stays green otherwise.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.TwoWheeler
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.api.AsetDto
import com.example.ui.theme.AccentGold
import com.example.ui.theme.DarkGreen
import com.example.ui.theme.IconBlue
import com.example.ui.theme.LightGreenBg

@Composable
internal fun LazyItemScope.TabLayananAsetItem(
    aset: AsetDto,
    selectedAset: MutableState<AsetDto?>
) {
    // The fixed 200dp width keeps every card the same size whatever its text. The maxLines = 1
    // settings below cut off longer names and descriptions rather than letting the card grow
    // taller.
    Card(
        modifier = Modifier
            .width(200.dp)
            .clickable { selectedAset.value = aset },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Icon(
                imageVector = when {
                    // Case-insensitive substring match on the name. "mobil" is tested first, so a
                    // name containing both words gets the car icon. A null name falls through to
                    // the generic icon.
                    aset.name?.lowercase()?.contains("mobil") == true -> Icons.Default.DirectionsCar
                    aset.name?.lowercase()?.contains("motor") == true -> Icons.Default.TwoWheeler
                    else -> Icons.Default.Inventory
                },
                contentDescription = null,
                tint = when {
                    // The tint tests the keywords in the same order as the icon, so each case
                    // keeps one pairing. "mobil" gives a gold car, "motor" gives a blue
                    // two-wheeler, and anything else gives a dark green inventory icon.
                    aset.name?.lowercase()?.contains("mobil") == true -> AccentGold
                    aset.name?.lowercase()?.contains("motor") == true -> IconBlue
                    else -> DarkGreen
                },
                modifier = Modifier.size(24.dp)
            )
            Spacer(Modifier.height(12.dp))
            // A null name shows "Inventaris", which matches the generic inventory icon chosen
            // above for the same case.
            Text(
                text = aset.name ?: "Inventaris",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                maxLines = 1
            )
            // A null description shows as "Aset", so the line never prints "null".
            Text(
                text = aset.description ?: "Aset",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                maxLines = 1
            )
            Spacer(Modifier.height(12.dp))
            // equals with ignoreCase = true returns false for a null status, so a missing status
            // gets the green background. For example, "DIPINJAM" matches and gets red at 10%
            // alpha.
            Surface(
                color = if (aset.status.equals("Dipinjam", true)) Color.Red.copy(alpha = 0.1f) else LightGreenBg,
                shape = RoundedCornerShape(8.dp)
            ) {
                // A null status prints as an empty string, so the badge still appears as a small
                // coloured patch of its padding with no text.
                Text(
                    text = aset.status ?: "",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.ExtraBold,
                    color = if (aset.status.equals("Dipinjam", true)) Color.Red else DarkGreen
                )
            }
        }
    }
}
