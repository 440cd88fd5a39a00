/*
 * Base view model whose createRequest gives a new UserAwareLoadableRequest on each call.
 */
package com.zenrador.fismobile.viewmodel

import androidx.lifecycle.ViewModel

abstract class ParametrizedViewModel : ViewModel() {
    fun <T> createRequest() = UserAwareLoadableRequest<T>()
}
