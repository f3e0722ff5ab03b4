/*
 * Shows a page in an embedded Android WebView under a top bar that displays the URL and a back
 * button wired to onBack.
 */
package com.example.ui.screens

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows a widget or module page in a WebView; links stay inside it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WidgetScreen(url: String, onBack: () -> Unit) {
    // The Scaffold padding keeps the WebView below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(url, maxLines = 1) },
                navigationIcon = { IconButton(onClick = onBack, content = widgetBackIcon) }
            )
        }
    ) { padding ->
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // JavaScript is off by default in a WebView, so scripted pages would not run
                    // without this.
                    settings.javaScriptEnabled = true
                    webViewClient = WebViewClient()
                    // The page loads in factory, which runs once when the view is created; with no
                    // update block, a later url value does not reload the page.
                    loadUrl(url)
                }
            },
            modifier = Modifier.padding(padding).fillMaxSize()
        )
    }
}
