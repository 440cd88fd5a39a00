/*
 * Holds the description text that TransactionsProvider reads from a transaction's info endpoint.
 */
package com.zenrador.fismobile.repository.model.transaction

data class TransactionAdditionalInfo(val description: String)
