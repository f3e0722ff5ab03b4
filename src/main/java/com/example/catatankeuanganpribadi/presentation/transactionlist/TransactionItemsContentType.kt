/*
 * Turns an item-based content-type function into an index-based one by applying it to the
 * transaction at that index.
 */
package com.example.catatankeuanganpribadi.presentation.transactionlist

import com.example.catatankeuanganpribadi.domain.model.TransactionDetails

internal class TransactionItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<TransactionDetails>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
