/*
 * Plain unit tests for the status mapping and for filter merging and narrowing, using divisibility
 * filters over integers.
 */
package com.zenrador.fismobile

import com.zenrador.fismobile.fragment.transactions.ViewTransactionStatus
import com.zenrador.fismobile.repository.model.transaction.FxClaimStatus
import com.zenrador.fismobile.repository.model.transaction.TransactionStatus
import com.zenrador.fismobile.viewmodel.FilterViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import w0.FilterGroup
import w0.ItemFilter
import w0.LabeledFilterItem

class TransactionRulesTest {
    @Test
    fun statusMapsToViewStatus() {
        // Every claim status plus null, so each row has four entries.
        val claims = listOf(FxClaimStatus.SUBMITTED, FxClaimStatus.APPROVED, FxClaimStatus.DENIED, null)
        TransactionStatus.entries.forEach { status ->
            val expected = if (status == TransactionStatus.RECEIPT_NEEDED) "PENDING APPROVED ACTION_NEEDED ACTION_NEEDED"
                else List(4) { status.name }.joinToString(" ")
            assertEquals(expected, claims.joinToString(" ") { ViewTransactionStatus.statusToViewStatus(status, it).name })
        }
    }

    private class Divisible(val by: Int) : ItemFilter<Int>() {
        override fun filter(item: Int) = item % by == 0
    }

    /**
     * Each number becomes an item, labeled with that number, that keeps its multiples.
     */
    private fun group(label: String, vararg by: Int) = FilterGroup(label, by.map { LabeledFilterItem("$it", Divisible(it)) })

    @Test
    fun filtersMergeByLabelAndNarrowByEverySelectedGroup() {
        val viewModel = object : FilterViewModel() {
            override var filters = listOf(group("a", 2, 3), group("b", 5, 7))
        }
        // With nothing selected, every item passes.
        assertEquals((1..10).toList(), viewModel.applyFilters((1..10).toList()))
        viewModel.filters[0].items.forEach { it.selected = true }
        viewModel.filters[1].items[0].selected = true

        // Selections carry over by group and item label. a keeps 3 but not the new 4, b keeps 5
        // even though it moved, and the new group c starts unselected.
        viewModel.mergeFilters(listOf(group("a", 3, 4), group("b", 7, 5), group("c", 5)))
        assertEquals("true false|false true|false", viewModel.filters.joinToString("|") { it.items.joinToString(" ") { "${it.selected}" } })
        // Groups a and b now require multiples of 3 and of 5, and c selects nothing, so 1 to 30
        // narrows to 15 and 30.
        assertEquals(listOf(15, 30), viewModel.applyFilters((1..30).toList()))
    }
}
