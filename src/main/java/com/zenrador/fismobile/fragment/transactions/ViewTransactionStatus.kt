/*
 * Maps a backend transaction status, together with its FX claim status, to the status that the
 * transaction screens show.
 */
package com.zenrador.fismobile.fragment.transactions

import com.zenrador.fismobile.repository.model.transaction.FxClaimStatus
import com.zenrador.fismobile.repository.model.transaction.TransactionStatus

enum class ViewTransactionStatus {
    APPROVED, PENDING, DENIED, ACTION_NEEDED, INELIGIBLE;

    companion object {
        /**
         * A transaction that needs a receipt shows by its FX claim: submitted is pending, approved
         * is approved, and denied or no claim needs the user's action.
         */
        fun statusToViewStatus(status: TransactionStatus, fxClaimStatus: FxClaimStatus?) = when (status) {
            // The four statuses other than RECEIPT_NEEDED keep their names and ignore the claim
            // status. The when has no else branch, so a new TransactionStatus will not compile
            // until it is mapped here.
            TransactionStatus.APPROVED -> APPROVED
            TransactionStatus.PENDING -> PENDING
            TransactionStatus.DENIED -> DENIED
            TransactionStatus.INELIGIBLE -> INELIGIBLE
            TransactionStatus.RECEIPT_NEEDED -> when (fxClaimStatus) {
                FxClaimStatus.SUBMITTED -> PENDING
                FxClaimStatus.APPROVED -> APPROVED
                else -> ACTION_NEEDED
            }
        }
    }
}
