/*
 * Resets the three report form fields to empty strings, so readers of those states recompose.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState

suspend fun clearLaporFields(laporTitle: MutableState<String>, laporCategory: MutableState<String>, laporDescription: MutableState<String>) {
    laporTitle.value = ""
    laporCategory.value = ""
    laporDescription.value = ""
}
