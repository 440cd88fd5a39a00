/*
 * Identifies the account whose transactions are loaded; TransactionsProvider sends its id as the
 * account query value.
 */
package com.zenrador.fismobile.repository.model.account

data class Account(val id: String)
