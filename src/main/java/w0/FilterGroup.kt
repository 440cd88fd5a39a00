/*
 * A labeled list of filter items; FilterViewModel matches groups across reloads by this label.
 */
package w0

class FilterGroup(val label: String, val items: List<FilterItem>)
