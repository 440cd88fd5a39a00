/*
 * Navigation directions from the impersonation screen, holding one action that carries two
 * optional string arguments.
 */
package com.zenrador.fismobile.fragment.impersonation

import android.os.Bundle
import androidx.navigation.NavDirections
import g0.R

class ImpersonationFragmentDirections private constructor() {
  data class ImpersonateListFragment(
    val searchBy: String? = null,
    val searchFor: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.ra

    /**
     * A fresh `Bundle` is built on each read. Both keys are always present, holding null when an
     * argument was not given.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("searchBy", this.searchBy)
        result.putString("searchFor", this.searchFor)
        return result
      }
  }

  companion object {
    fun impersonateListFragment(searchBy: String? = null, searchFor: String? = null): NavDirections
        = ImpersonateListFragment(searchBy, searchFor)
  }
}
