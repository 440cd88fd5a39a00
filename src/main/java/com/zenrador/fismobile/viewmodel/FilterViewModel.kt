/*
 * Base for view models that show filter groups and narrow a list with the items selected in them.
 */
package com.zenrador.fismobile.viewmodel

import w0.FilterGroup
import w0.ItemFilter
import w0.LabeledFilterItem

abstract class FilterViewModel : ParametrizedViewModel() {
    abstract var filters: List<FilterGroup>

    /** New groups replace the old; an item stays selected when its group had a selected item of its label. */
    fun mergeFilters(groups: List<FilterGroup>) {
        // Keys each selected item by its group label and its item label. Items without a label
        // share the null key, so one selected unlabeled item selects every unlabeled item in the
        // same group.
        val selected = filters.flatMap { group ->
            group.items.filter { it.selected }.map { group.label to (it as? LabeledFilterItem)?.label }
        }.toSet()
        // Selections are only added, never cleared, and a group with no label match in the old
        // list stays unselected. Example: old a with 2 and 3 selected, new a with 3 and 4, leaves
        // 3 selected and 4 not.
        groups.forEach { group ->
            group.items.forEach { if (group.label to (it as? LabeledFilterItem)?.label in selected) it.selected = true }
        }
        filters = groups
    }

    /** Keeps an item when, in every group with a selection, one selected item's filter accepts it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> applyFilters(items: List<T>) = items.filter { item ->
        filters.all { group ->
            val chosen = group.items.filter { it.selected }
            // A group with nothing selected passes every item. Within a group the selected items
            // combine with OR, and across groups with AND. The cast is unchecked because
            // FilterItem holds ItemFilter<*>, so the items must be of the type the filters were
            // built for.
            chosen.isEmpty() || chosen.any { (it.filter as ItemFilter<T>).filter(item) }
        }
    }
}
