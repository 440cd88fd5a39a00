/*
 * Test helpers: the server port and a way to wait for a LoadableRequest's result.
 */
package com.zenrador.fismobile

import android.os.Looper
import com.zenrador.fismobile.viewmodel.LoadableRequest
import org.robolectric.Shadows.shadowOf

/** The port of R.string.backend_url and R.string.sendgrid_url, where tests start the stand-in. */
const val STUB_PORT = 18080

/** Starts the request and runs the main looper until its result arrives. */
fun <T> LoadableRequest<T>.await(start: () -> Unit): Result<T> {
    // Clearing first keeps an earlier result from ending the wait at once.
    result.value = null
    start()
    // Up to 1000 rounds of idling the main looper and sleeping 5 ms, about five seconds of sleep
    // in all, while the request's IO work runs off the main thread.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        result.value?.let { return it }
        Thread.sleep(5)
    }
    error("The request did not finish")
}
