/*
 * Returns null as the key for any item, whatever is passed.
 */
package com.example.catatankeuanganpribadi.presentation.management

internal object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
