/*
 * Defines the app's fixed palette as Compose Color constants, grouped into navy surfaces,
 * light-mode neutrals, accents, text shades, gradient colors and chart colors. Several names alias
 * another constant rather than holding their own value, so changing an accent also changes every
 * alias built from it.
 */
package com.example.catatankeuanganpribadi.ui.theme

import androidx.compose.ui.graphics.Color

// === Brand Colors ===
val BrandNavy = Color(0xFF002B5B)
val DeepNavy = Color(0xFF0F1923)
val MutedNavy = Color(0xFF1A2733)
val ElevatedSurface = Color(0xFF223344)

/**
 * Subtle border for dark outlined surfaces.
 */
val CardBorder = Color(0xFF2D3D4D)

/**
 * Off-white canvas used as the light-mode background.
 */
val OffWhite = Color(0xFFF7F8FA)

// === Light-mode neutrals ===
val LightSurface = Color(0xFFFFFFFF)
val LightCard = Color(0xFFF0F2F5)
val LightBorder = Color(0xFFE2E5EA)

// === Accent Colors ===
val PurpleAccent = Color(0xFF6C63FF)
val PurpleAccentLight = Color(0xFF8B83FF)
val PurpleAccentDark = Color(0xFF5A52E0)

val MintGreen = Color(0xFF00D09C)
/**
 * Same value as MintGreen, unlike CoralRedSoft, which has its own lighter shade.
 */
val MintGreenSoft = MintGreen
/**
 * The leading 0x1A alpha byte makes each Bg variant a faint translucent tint of its accent rather
 * than an opaque fill.
 */
val MintGreenBg = Color(0x1A00D09C)

val CoralRed = Color(0xFFFF6B6B)
val CoralRedSoft = Color(0xFFFF8A8A)
val CoralRedBg = Color(0x1AFF6B6B)

val TealBlue = Color(0xFF4ECDC4)
val TealBlueBg = Color(0x1A4ECDC4)

val AmberYellow = Color(0xFFFFB347)
val AmberYellowBg = Color(0x1AFFB347)

// === Text ===
val TextPrimary = Color(0xFFF5F5F5)
val TextSecondary = Color(0xFF8899AA)
val TextTertiary = Color(0xFF5A6A7A)

val TextPrimaryLight = Color(0xFF1A1F26)
val TextSecondaryLight = Color(0xFF6B7280)

// === Gradient Colors ===
val GradientStart = PurpleAccent
val GradientEnd = TealBlue
val GradientPink = Color(0xFFFF6B9D)

// === Chart Colors ===
val ChartColor1 = PurpleAccent
val ChartColor2 = MintGreen
val ChartColor3 = CoralRed
val ChartColor4 = AmberYellow
val ChartColor5 = TealBlue
val ChartColor6 = GradientPink
val ChartColor7 = Color(0xFF45B7D1)
val ChartColor8 = Color(0xFFA78BFA)

/**
 * The list order fixes which color goes with each position; it holds eight entries.
 */
val ChartColors = listOf(
    ChartColor1,
    ChartColor2,
    ChartColor3,
    ChartColor4,
    ChartColor5,
    ChartColor6,
    ChartColor7,
    ChartColor8,
)
