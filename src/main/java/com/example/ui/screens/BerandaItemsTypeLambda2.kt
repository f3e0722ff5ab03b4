/*
 * Turns an index into a content type by applying contentType to the article at that index; the
 * result may be null.
 */
package com.example.ui.screens

import com.example.data.api.BeritaDto

class BerandaItemsTypeLambda2(
    private val contentType: (BeritaDto) -> Any?,
    private val items: List<BeritaDto>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
