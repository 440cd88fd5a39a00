/*
 * Keeps a transaction only when its derived status equals the status given at construction.
 */
package com.zenrador.fismobile.viewmodel.transaction

import com.zenrador.fismobile.fragment.transactions.ViewTransactionStatus
import com.zenrador.fismobile.repository.model.transaction.Transaction
import i0.status
import w0.ItemFilter

class StatusFilter(
    val status: ViewTransactionStatus,
) : ItemFilter<Transaction>() {

    override fun filter(item: Transaction) = status == item.status()
}
