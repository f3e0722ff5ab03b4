/*
 * Converts an index into a content type by handing items[index] to contentType.
 */
package com.example.catatankeuanganpribadi.presentation.management

internal class ItemContentTypeAdapter2(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
