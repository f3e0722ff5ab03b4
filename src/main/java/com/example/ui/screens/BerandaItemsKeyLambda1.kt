/*
 * Turns a list index into an item key by applying key to the article at that index.
 */
package com.example.ui.screens

import com.example.data.api.BeritaDto

class BerandaItemsKeyLambda1(
    private val key: (BeritaDto) -> Any,
    private val items: List<BeritaDto>,
) : Function1<Int, Any?> {
    override fun invoke(i: Int) = key(items[i])
}
