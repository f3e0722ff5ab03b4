package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.data.api.ShortlinkDto

class TabBerandaItemContent(val items: List<ShortlinkDto>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // p2 is the lazy-list index. It must be within items, or this throws.
        val link = items[p2]
        val title = link.title
        ShortlinkCell(title ?: "Tautan", link.url ?: "https://estate.example/")
    }
}
