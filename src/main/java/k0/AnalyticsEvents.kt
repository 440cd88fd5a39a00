/*
 * Gives the screen names of the info pages; the about-us test looks for aboutUs() at the end of an
 * Analytics log line.
 */
package k0

object AnalyticsEvents {
    fun aboutUs() = "About Us"
    fun privacyAndSecurity() = "Privacy and Security"
    fun termsAndConditions() = "Terms and Conditions"
}
