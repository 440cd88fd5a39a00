/*
 * Holds a participant's access rights; hasAccess is true only for a right in the set.
 */
package j0

import com.zenrador.fismobile.common.util.AccessRight

class Participant(private val accessRights: Set<AccessRight>) {
    fun hasAccess(right: AccessRight) = right in accessRights
}
