/*
 * Names the filter group labels; the transactions test expects the groups in the order fb, eb, db.
 */
package g0

object FilterLabels {
    const val fb = "Year"
    const val eb = "Type"
    const val db = "Status"
}
