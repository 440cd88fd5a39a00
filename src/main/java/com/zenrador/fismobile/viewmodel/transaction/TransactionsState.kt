/*
 * Holds the transaction filter groups for data binding, and notifies bound views under the filters
 * property id whenever the list is replaced.
 */
package com.zenrador.fismobile.viewmodel.transaction

import androidx.databinding.Bindable
import androidx.databinding.BaseObservable

import w0.FilterGroup

class TransactionsState: BaseObservable() {
    @get:Bindable
    var filters: List<FilterGroup> = listOf()
        set(filters) {
            field = filters
            // generated binding id of filters
            notifyPropertyChanged(43)
        }
}
