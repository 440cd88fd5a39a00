/*
 * Loads an account's transactions for the signed-in user and builds filter groups by year, type
 * and display status from them. loadTransactions runs the repository call through a user-aware
 * request in viewModelScope, and mergeFilters from FilterViewModel takes in the derived groups.
 * The filters property reads and writes the list held by the current TransactionsState in state.
 */
package com.zenrador.fismobile.viewmodel.transaction

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenrador.fismobile.fragment.transactions.ViewTransactionStatus
import com.zenrador.fismobile.repository.model.account.Account
import com.zenrador.fismobile.repository.model.transaction.Transaction
import com.zenrador.fismobile.repository.provider.TransactionsProvider
import com.zenrador.fismobile.util.getLanguagePreference
import com.zenrador.fismobile.viewmodel.FilterViewModel
import com.zenrador.fismobile.viewmodel.UserAwareLoadableRequest

import g0.FilterLabels

import java.util.Calendar
import java.util.Date

import w0.FilterGroup
import w0.FilterItem
import w0.LabeledFilterItem

class TransactionViewModel(
    private val transactionsRepository: TransactionsProvider,
    var account: Account?,
    actionStatus: Boolean
) : FilterViewModel() {

    val transactionRequest: UserAwareLoadableRequest<List<Transaction>> = this.createRequest()

    val state = MutableLiveData(TransactionsState())

    override var filters: List<FilterGroup>
        get() = state.value?.filters ?: emptyList()
        set(items) {
            // If state holds no value, the assignment is dropped and the getter returns an empty
            // list.
            state.value?.filters = items
        }


    fun loadTransactions() {
        // The repository list is returned unchanged as the request's data, and the filters are
        // merged before it is handed back.
        transactionRequest.loadInScopeWithUser(viewModelScope) { user, _ ->
            transactionsRepository.transactions(getLanguagePreference(), user, account)
                .also { transactions -> mergeFilters(getInitialFilterItems(transactions)) }
        }
    }

    private fun getInitialFilterItems(transactions: List<Transaction>) =
        listOf(
            FilterGroup(FilterLabels.fb, getAllYearItems(transactions)),
            FilterGroup(FilterLabels.eb, getAllTypeItems(transactions)),
            FilterGroup(FilterLabels.db, getAllStatusItems(transactions))
        )

    private fun getAllYearItems(transactions: List<Transaction>): List<FilterItem> {
        val calendar = Calendar.getInstance()
        // One Calendar is reused for every element, and years come out newest first: dates in
        // 2023, 2021 and 2023 give the items 2023, then 2021.
        return transactions.asSequence()
            .map {
                // A missing date is treated as the epoch, so it yields a 1970 item, or 1969 in
                // time zones behind UTC.
                calendar.time = it.date ?: Date(0)
                calendar.get(Calendar.YEAR)
            }
            .distinct()
            .sortedDescending()
            .map { LabeledFilterItem(it.toString(), YearFilter(it)) }
            .toList()
    }

    private fun getAllTypeItems(transactions: List<Transaction>): List<LabeledFilterItem> {
        return transactions.map { it.transactionType }.distinct()
            .map { LabeledFilterItem(getTranslatedTransactionType(it.name, transactions), TypeFilter(it)) }
    }

    /**
     * Uses the translated text of the first transaction whose type name matches, or an empty label
     * if none matches.
     */
    private fun getTranslatedTransactionType(name: String, transactions: List<Transaction>) : String {
        val transaction = transactions.firstOrNull{it.transactionType.name == name}
        return transaction?.translatedTransactionType ?: "";
    }

    private fun getAllStatusItems(transactions: List<Transaction>): List<FilterItem> {
        // Remembers the index of the element that produced the status, so its label can be looked up lazily
        var index = 0;

        return transactions.asSequence().mapIndexed { mapIndex, transaction ->
            run {
                // A sequence passes each element through distinct and map before it pulls the next
                // one, so index still points at the transaction whose status is being labelled.
                index = mapIndex; ViewTransactionStatus.statusToViewStatus(transaction.status, transaction.fxClaimStatusEnum)
            }
        }
            .distinct()
            .map {
                LabeledFilterItem(
                    transactions[index].translatedTransactionStatus.toString(),
                    StatusFilter(it)
                )
            }
            .toList()
    }
}
