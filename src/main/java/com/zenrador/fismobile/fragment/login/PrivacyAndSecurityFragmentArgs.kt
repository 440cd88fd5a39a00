/*
 * Carries the privacyStatus navigation argument; fromBundle reads it from a Bundle and treats a
 * missing key as false.
 */
package com.zenrador.fismobile.fragment.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class PrivacyAndSecurityFragmentArgs(
  val privacyStatus: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PrivacyAndSecurityFragmentArgs = PrivacyAndSecurityFragmentArgs(bundle.getBoolean("privacyStatus", false))
  }
}
