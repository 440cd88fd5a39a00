/*
 * Holds the state of a transaction details screen. Three user-aware requests cover additional
 * info, the transaction list and the adjudicate card action, and each one passes the current user
 * to the repository on viewModelScope. Callers set transaction, and account for the list, before
 * starting a load, because each lambda reads those fields when it runs. The participant's access
 * rights decide whether the mark-as-ineligible action is allowed.
 */
package com.zenrador.fismobile.viewmodel.transaction

import androidx.lifecycle.viewModelScope
import com.zenrador.fismobile.common.util.AccessRight
import com.zenrador.fismobile.common.util.logD
import com.zenrador.fismobile.repository.model.account.Account
import com.zenrador.fismobile.repository.model.transaction.Transaction
import com.zenrador.fismobile.repository.model.transaction.TransactionAdditionalInfo
import com.zenrador.fismobile.repository.provider.TransactionsProvider
import com.zenrador.fismobile.util.getLanguagePreference
import com.zenrador.fismobile.viewmodel.ParametrizedViewModel
import com.zenrador.fismobile.viewmodel.UserAwareLoadableRequest
import j0.Participant

class TransactionDetailsViewModel(
    private val transactionsRepository: TransactionsProvider,
    private val participant: Participant,
) :
    ParametrizedViewModel() {

    val additionalInfoRequest: UserAwareLoadableRequest<TransactionAdditionalInfo> = createRequest<TransactionAdditionalInfo>()

    val transactionRequest: UserAwareLoadableRequest<List<Transaction>> = createRequest<List<Transaction>>()

    val adjudicatecardRequest: UserAwareLoadableRequest<Unit> =createRequest<Unit>()

    /**
     * Passed as-is to transactionsDetails, so it may still be null when loadTransactions runs.
     */
    var account: Account? = null

    var sender: String? = null

    /**
     * Must be assigned before adjudicatecard or loadAdditionalInfo runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transaction: Transaction

    var isLoadedFirst: Boolean =true

    fun adjudicatecard() {
        adjudicatecardRequest.loadInScopeWithUser(viewModelScope) { user, _ ->
            transactionsRepository.adjudicatecardDetails(user, transaction)
        }
    }

    fun canAllowMarkasineligible(): Boolean {
        // Only the MarkAsInEligible right is checked; the loaded transaction does not affect the
        // result.
        return participant.hasAccess(AccessRight.MarkAsInEligible)
    }


    fun loadAdditionalInfo() {
        additionalInfoRequest.loadInScopeWithUser(viewModelScope) { user, _ ->
            transactionsRepository.transactionAdditionalInfo(
                getLanguagePreference(),
                user = user,
                transaction = transaction
            ).also {
                // also logs the response and passes it on unchanged, so the request still receives
                // the repository result.
                logD(user, "Transaction additional response: $it")
            }
        }
    }



    fun loadTransactions() {
        transactionRequest.loadInScopeWithUser(viewModelScope) { user, _ ->
            transactionsRepository.transactionsDetails(
                getLanguagePreference(),
                user = user,
                account = account,
            )
        }
    }

}
