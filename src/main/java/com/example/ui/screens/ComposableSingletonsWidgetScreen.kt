/*
 * Holds one top-level composable lambda that draws the filled back-arrow icon, shared rather than
 * rebuilt each use.
 */
package com.example.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Accessibility services announce the content description for this icon.
 */
internal val widgetBackIcon: @Composable () -> Unit = { Icon(Icons.Default.ArrowBack, contentDescription = "Kembali") }
