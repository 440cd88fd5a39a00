/*
 * Gives a transaction's view status from its status and FX claim status, through
 * ViewTransactionStatus.
 */
package i0

import com.zenrador.fismobile.fragment.transactions.ViewTransactionStatus
import com.zenrador.fismobile.repository.model.transaction.Transaction

fun Transaction.status() = ViewTransactionStatus.statusToViewStatus(status, fxClaimStatusEnum)
