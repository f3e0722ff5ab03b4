/*
 * Marks a fixed article as selected by storing it in shared Compose state when invoked.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState

import com.example.data.api.BeritaDto

internal class ArticleSelectAction(
    private val article: BeritaDto,
    private val selectedArticle: MutableState<BeritaDto?>
) {
    operator fun invoke() {
        selectedArticle.value = article
    }
}
