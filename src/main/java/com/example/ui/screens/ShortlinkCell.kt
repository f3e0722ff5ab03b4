/*
 * Draws a fixed-width card for one quick link and hands its URL to the system when the card is
 * tapped.
 */
package com.example.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A quick link; a tap opens its URL in the browser.
 */
@Composable
fun ShortlinkCell(title: String, url: String) {
    val context = LocalContext.current
    // The whole 140dp card is the tap target; ACTION_VIEW lets Android pick the app for the URL's
    // scheme, usually a browser for web links.
    Card(
        modifier = Modifier.width(140.dp).clickable { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        // Titles longer than two lines are cut off.
        Text(title, modifier = Modifier.padding(12.dp), fontSize = 13.sp, fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onPrimaryContainer, maxLines = 2)
    }
}
