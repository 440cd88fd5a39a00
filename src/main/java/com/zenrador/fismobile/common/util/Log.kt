/*
 * Writes a debug log line under the FisMobile tag, prefixed by the user's id in brackets.
 */
package com.zenrador.fismobile.common.util

import android.util.Log
import j0.User

fun logD(user: User, message: String) {
    Log.d("FisMobile", "[${user.id}] $message")
}
