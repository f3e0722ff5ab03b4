package com.example.ui.screens

// Default content type: null for every item.
class TabMelatiNullKey : (Any?) -> Nothing? {
    /**
     * Any argument, including null, yields null; the item is never read.
     */
    override fun invoke(item: Any?): Nothing? = null
}
