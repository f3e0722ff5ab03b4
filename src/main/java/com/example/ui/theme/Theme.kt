/*
 * Defines the estate colors and a fixed light Material 3 scheme built from them.
 * MyApplicationTheme applies that scheme, so the app stays light whatever the system's dark
 * setting.
 */
package com.example.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * These colors are public so screens can use them directly; DarkGreen also serves as the text
 * color on the light green container.
 */
val DarkGreen = Color(0xFF1B5E20)
val LightGreenBg = Color(0xFFE8F5E9)
val AccentGold = Color(0xFFC9A227)
val IconBlue = Color(0xFF1565C0)

// The estate's green, with white text on it and dark text on the light surfaces.
private val EstateColors = lightColorScheme(
    primary = DarkGreen,
    onPrimary = Color.White,
    primaryContainer = LightGreenBg,
    onPrimaryContainer = DarkGreen,
    secondary = AccentGold,
    onSecondary = Color.Black,
    tertiary = IconBlue,
    background = Color(0xFFF7F9F7),
    surface = Color.White,
    outline = Color(0xFFDDE5DD)
)

@Composable
fun MyApplicationTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = EstateColors, content = content)
}
