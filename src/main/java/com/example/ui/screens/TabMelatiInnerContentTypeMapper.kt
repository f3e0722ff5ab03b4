/*
 * Maps an index to a content type by passing items[index] to contentType; an out-of-range index
 * throws.
 */
package com.example.ui.screens

class TabMelatiInnerContentTypeMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
