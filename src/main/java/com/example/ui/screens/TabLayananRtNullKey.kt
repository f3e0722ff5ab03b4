/*
 * Ignores its argument and returns null for every item.
 */
package com.example.ui.screens

object TabLayananRtNullKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
