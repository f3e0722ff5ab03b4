/*
 * Builds the Material 3 theme from the palette. It defines a dark scheme and a light scheme, picks
 * one with the darkTheme flag (which defaults to the system setting), and passes it to
 * MaterialTheme together with Typography. Outside edit mode it also lets content draw behind the
 * system bars and sets the bar icon contrast to match the chosen scheme.
 */
package com.example.catatankeuanganpribadi.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Container roles here use the translucent Bg tints, with the full-strength accent as the content
 * color on top.
 */
private val DarkColorScheme = darkColorScheme(
    primary = PurpleAccent,
    onPrimary = Color.White,
    primaryContainer = PurpleAccentDark,
    onPrimaryContainer = Color.White,

    secondary = TealBlue,
    onSecondary = DeepNavy,
    secondaryContainer = ElevatedSurface,
    onSecondaryContainer = TextPrimary,

    tertiary = MintGreen,
    onTertiary = DeepNavy,
    tertiaryContainer = MintGreenBg,
    onTertiaryContainer = MintGreen,

    background = DeepNavy,
    onBackground = TextPrimary,

    surface = MutedNavy,
    onSurface = TextPrimary,
    surfaceVariant = ElevatedSurface,
    onSurfaceVariant = TextSecondary,

    inverseSurface = OffWhite,
    inverseOnSurface = DeepNavy,

    error = CoralRed,
    onError = Color.White,
    errorContainer = CoralRedBg,
    onErrorContainer = CoralRed,

    outline = CardBorder,
    outlineVariant = CardBorder,
)

/**
 * Unlike the dark scheme, the tertiary and error containers here are fixed pale colors rather than
 * translucent tints.
 */
private val LightColorScheme = lightColorScheme(
    primary = PurpleAccent,
    onPrimary = Color.White,
    primaryContainer = PurpleAccentLight,
    onPrimaryContainer = Color.White,

    secondary = TealBlue,
    onSecondary = Color.White,
    secondaryContainer = LightCard,
    onSecondaryContainer = TextPrimaryLight,

    tertiary = MintGreen,
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFE0FFF5),
    onTertiaryContainer = Color(0xFF006B50),

    background = OffWhite,
    onBackground = TextPrimaryLight,

    surface = LightSurface,
    onSurface = TextPrimaryLight,
    surfaceVariant = LightCard,
    onSurfaceVariant = TextSecondaryLight,

    inverseSurface = DeepNavy,
    inverseOnSurface = TextPrimary,

    error = CoralRed,
    onError = Color.White,
    errorContainer = Color(0xFFFFE5E5),
    onErrorContainer = CoralRed,

    outline = LightBorder,
    outlineVariant = LightBorder,
)

@Composable
fun ArtharumTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    val view = LocalView.current
    // Edit mode covers tool previews, so the window calls below run only in a real app.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the bar appearance follows later
        // changes to darkTheme.
        SideEffect {
            // Requires the view's context to be an Activity itself; any other context makes this
            // cast throw.
            val window = (view.context as Activity).window
            // Passing false lets content draw behind the status and navigation bars, so screens
            // must handle insets themselves.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val insetsController = WindowCompat.getInsetsController(window, view)
            // Light bar appearance means dark icons, which are needed on the light scheme's pale
            // background.
            insetsController.isAppearanceLightStatusBars = !darkTheme
            insetsController.isAppearanceLightNavigationBars = !darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
