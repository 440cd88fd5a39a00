/*
 * An ItemFilter that accepts a transaction whose date falls in the given year, read with the
 * default calendar and time zone. For example, 2024-01-10 matches 2024.
 */
package com.zenrador.fismobile.viewmodel.transaction

import com.zenrador.fismobile.repository.model.transaction.Transaction
import java.util.Calendar
import java.util.Date
import w0.ItemFilter

class YearFilter(val year: Int) : ItemFilter<Transaction>() {
    /** The same calendar rule as the year items: a missing date counts as the epoch. */
    override fun filter(item: Transaction) =
        Calendar.getInstance().apply { time = item.date ?: Date(0) }.get(Calendar.YEAR) == year
}
