/*
 * Ignores its argument and returns null for every item.
 */
package com.example.ui.screens

class TabMelatiInnerNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
