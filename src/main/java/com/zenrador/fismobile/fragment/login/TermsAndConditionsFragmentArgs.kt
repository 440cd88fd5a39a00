/*
 * Carries the termsStatus navigation argument; fromBundle reads it from a Bundle and treats a
 * missing key as false.
 */
package com.zenrador.fismobile.fragment.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class TermsAndConditionsFragmentArgs(
  val termsStatus: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TermsAndConditionsFragmentArgs = TermsAndConditionsFragmentArgs(bundle.getBoolean("termsStatus", false))
  }
}
