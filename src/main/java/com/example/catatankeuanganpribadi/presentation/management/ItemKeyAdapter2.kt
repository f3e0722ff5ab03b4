/*
 * Resolves an index to a key through key(items[index]); bad indexes throw.
 */
package com.example.catatankeuanganpribadi.presentation.management

internal class ItemKeyAdapter2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
