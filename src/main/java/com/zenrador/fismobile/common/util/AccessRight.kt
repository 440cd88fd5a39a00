/*
 * Lists the rights a Participant may hold; hasAccess checks a right against this set.
 */
package com.zenrador.fismobile.common.util

enum class AccessRight { MarkAsInEligible }
