/*
 * Maps a lazy-list index to the content type of that item.
 */
package com.example.ui.screens

class TabLayananRtItemContentType<T>(val contentType: T.() -> Any?, val items: List<T>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
