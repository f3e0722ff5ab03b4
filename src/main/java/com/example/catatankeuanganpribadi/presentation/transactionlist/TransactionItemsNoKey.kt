/*
 * A key function that returns null for every item, giving no key.
 */
package com.example.catatankeuanganpribadi.presentation.transactionlist

internal class TransactionItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
