/*
 * A selectable filter choice; selected is mutable, so views and mergeFilters can change it in
 * place.
 */
package w0

open class FilterItem(val filter: ItemFilter<*>, var selected: Boolean = false)
