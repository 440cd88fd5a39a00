/*
 * An ItemFilter that accepts a transaction only when its transactionType equals the given type.
 */
package com.zenrador.fismobile.viewmodel.transaction

import com.zenrador.fismobile.repository.model.transaction.Transaction
import com.zenrador.fismobile.repository.model.transaction.TransactionType
import w0.ItemFilter

class TypeFilter(val type: TransactionType) : ItemFilter<Transaction>() {
    override fun filter(item: Transaction) = type == item.transactionType
}
