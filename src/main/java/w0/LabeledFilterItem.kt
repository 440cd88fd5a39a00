/*
 * A filter item with a display label, which mergeFilters also uses to carry selections across
 * reloads.
 */
package w0

class LabeledFilterItem(val label: String, filter: ItemFilter<*>) : FilterItem(filter)
