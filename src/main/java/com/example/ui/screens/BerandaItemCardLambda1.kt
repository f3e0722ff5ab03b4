/*
 * Draws one news article as a fixed-size clickable card, with an image strip on top and the title
 * and creation text below, using fixed fallback strings for null fields. The caller passes the
 * whole list and an index. invoke reads the article at that index and, on tap, hands it together
 * with the shared selected-article state to ArticleSelectAction.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.api.BeritaDto

/**
 * Keeps the full article list and the shared selection state, so a single instance can draw the
 * card for any index.
 */
class BerandaItemCardLambda1(
    private val items: List<BeritaDto>,
    private val selectedArticleState: MutableState<BeritaDto?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, otherwise the lookup throws
        // IndexOutOfBoundsException.
        val berita = items[index]
        Card(
            modifier = Modifier
                .width(260.dp)
                .height(190.dp)
                .clickable {
                    // Each click builds a new ArticleSelectAction from the captured article and
                    // the shared state, then invokes it at once.
                    ArticleSelectAction(berita, selectedArticleState)()
                },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Header image, with a fallback picture when the article has none
                AsyncImage(
                    model = berita.imageUrl ?: "https://www.estate-news.example/berita/images/news_1772081669.webp",
                    contentDescription = "Article main display",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(96.dp),
                    contentScale = ContentScale.Crop
                )

                // The card is 190dp tall and the image takes 96dp, leaving 94dp; 12dp padding top
                // and bottom leaves 70dp for both texts and the 4dp spacer.
                Column(modifier = Modifier.padding(12.dp)) {
                    // A null title falls back to a fixed label, and the two-line limit with
                    // ellipsis keeps long titles inside the fixed card height.
                    Text(
                        text = berita.title ?: "Kabar Lingkungan",
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    Spacer(Modifier.height(4.dp))
                    // The creation text is shown exactly as received, with no date parsing, and
                    // null falls back to a fixed label.
                    Text(
                        text = berita.createdAt ?: "Baru saja",
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(0.7f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
