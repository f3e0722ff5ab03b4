package com.example.ui.screens

class TabMelatiInnerNullKey : (Any?) -> Nothing? {
    /**
     * Any argument, including null, yields null; the item is never read.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
