package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.data.api.ShortlinkDto

class TabBerandaItemContent(val items: List<ShortlinkDto>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index is the lazy-list index. It must be within items, or this throws.
        val link = items[index]
        ShortlinkCell(link.title ?: "Tautan", link.url ?: "https://estate.example/")
    }
}
