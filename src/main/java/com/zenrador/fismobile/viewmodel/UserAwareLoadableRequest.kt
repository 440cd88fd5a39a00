/*
 * Extends LoadableRequest with a block that receives the signed-in user and that user's
 * participant, read from a shared companion field.
 */
package com.zenrador.fismobile.viewmodel

import j0.Participant
import j0.User
import kotlinx.coroutines.CoroutineScope

/** A request made for the signed-in user; it fails when nobody is signed in. */
class UserAwareLoadableRequest<T> : LoadableRequest<T>() {
    fun loadInScopeWithUser(scope: CoroutineScope, block: suspend (User, Participant) -> T) =
        loadInScope(scope) {
            // The user is read when the coroutine runs, not when loading is requested. With no
            // user, checkNotNull throws IllegalStateException and result holds that failure.
            val signedIn = checkNotNull(user) { "No user is signed in" }
            block(signedIn, signedIn.participant)
        }

    companion object {
        /** Set by sign-in, which is outside this code. */
        @Volatile
        var user: User? = null
    }
}
