/*
 * Maps a lazy-list index to the key computed from that item.
 */
package com.example.ui.screens

class TabLayananRtItemKey<T>(val key: T.() -> Any?, val items: List<T>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
