/*
 * Supplies one row-scoped button content lambda for an update prompt, created once at top level.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Colour, 16sp size and bold weight are all fixed, ignoring the theme.
 */
internal val updateNowButtonContent: @Composable RowScope.() -> Unit = { Text("Update Sekarang", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
