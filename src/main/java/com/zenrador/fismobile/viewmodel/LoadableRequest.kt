/*
 * Runs a suspend block in a given scope and publishes its outcome as a Result in the result
 * LiveData.
 */
package com.zenrador.fismobile.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class LoadableRequest<T> {
    val result = MutableLiveData<Result<T>>()

    fun loadInScope(scope: CoroutineScope, block: suspend () -> T) {
        // runCatching turns a thrown exception into a failed Result. Setting value directly
        // requires the scope to resume on the main thread.
        scope.launch { result.value = runCatching { block() } }
    }
}
