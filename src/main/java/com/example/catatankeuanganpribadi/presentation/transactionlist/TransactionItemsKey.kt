/*
 * Turns an item-based key function into an index-based one by applying it to the transaction at
 * that index.
 */
package com.example.catatankeuanganpribadi.presentation.transactionlist

import com.example.catatankeuanganpribadi.domain.model.TransactionDetails

internal class TransactionItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<TransactionDetails>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
