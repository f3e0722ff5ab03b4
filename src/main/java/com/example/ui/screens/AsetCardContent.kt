/*
 * Draws one asset as a padded card column: a cropped image, a one-line name, a one-line
 * description, then a status badge. AsetCardContent is itself a composable function of
 * ColumnScope, so an instance can be passed wherever such column content is expected; the scope
 * argument is never read. Each nullable field of asset falls back to a fixed default, so a sparse
 * AsetDto still renders a full card.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.api.AsetDto
import java.util.Locale

class AsetCardContent(val asset: AsetDto) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.padding(12.dp)) {
            // When imageUrl is null a fixed remote image is loaded instead; Crop fills the full
            // width at 96dp, and the clip rounds the corners.
            AsyncImage(
                model = asset.imageUrl ?: "https://www.estate.example/berita/images/news_1772081669.webp",
                contentDescription = "Asset picture description",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(96.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = asset.name ?: "Inventaris",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // No overflow is set here, so a long description is cut off at one line without the
            // ellipsis the name gets.
            Text(
                text = asset.description ?: "Aset bersama RT",
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f),
                fontSize = 11.sp,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Status badge: green when the asset is available, red otherwise
            val available = asset.status?.lowercase(Locale.ROOT) == "tersedia"
            // Lowercasing with Locale.ROOT makes the match independent of the device locale, so
            // "TERSEDIA" also counts as available; a null status or any other value picks the red
            // Dipinjam badge.
            Box(
                modifier = Modifier
                    .background(
                        Color(if (available) 0xFFE6F4EA else 0xFFFCE8E6),
                        RoundedCornerShape(6.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                Text(
                    text = if (available) "Tersedia" else "Dipinjam",
                    color = Color(if (available) 0xFF137333 else 0xFFC5221F),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
