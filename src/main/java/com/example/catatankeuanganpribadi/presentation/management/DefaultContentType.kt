/*
 * Maps every item to null, ignoring the argument it receives.
 */
package com.example.catatankeuanganpribadi.presentation.management

internal object DefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
