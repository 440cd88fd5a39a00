/*
 * Models one backend transaction and the enums its fields take; TransactionsProvider fills each
 * enum by name from the JSON.
 */
package com.zenrador.fismobile.repository.model.transaction

import java.util.Date

enum class TransactionType { CARD, CLAIM, PAYMENT, DEPOSIT }

enum class TransactionStatus { APPROVED, PENDING, DENIED, RECEIPT_NEEDED, INELIGIBLE }

enum class FxClaimStatus { SUBMITTED, APPROVED, DENIED }

/**
 * The date, the translated texts and fxClaimStatusEnum are null when the backend leaves the field
 * out or sends it empty.
 */
data class Transaction(
    val id: String,
    val date: Date?,
    val transactionType: TransactionType,
    val translatedTransactionType: String?,
    val status: TransactionStatus,
    val fxClaimStatusEnum: FxClaimStatus?,
    val translatedTransactionStatus: String?,
)
