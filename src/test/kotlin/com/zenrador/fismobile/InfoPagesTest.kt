/*
 * Checks the About us, Privacy and security and Terms pages under Robolectric. Each page loads the
 * backend's localized HTML when there is some; otherwise it loads a bundled string resource with a
 * base URL under the bundled strings assets. The StubServer starts once for the class and serves
 * an fr table that holds only the about-us header, and an en table that holds the page bodies.
 * Each test waits for App's strings load first.
 */
package com.zenrador.fismobile

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.zenrador.fismobile.activity.MainActivity
import com.zenrador.fismobile.fragment.impersonation.ImpersonationFragmentDirections
import com.zenrador.fismobile.view.TitledLinearLayout
import g0.R
import k0.AnalyticsEvents
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class InfoPagesTest {
    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun startStub() {
            stub = StubServer(STUB_PORT)
            stub.strings["fr"] = mapOf("about_us_header" to "À propos")
            stub.strings["en"] = mapOf(
                "about_us_text" to "<p>About</p>",
                "privacy_security_statement_html" to "<p>Private</p>",
                "terms_conditions_statement_html" to "<b>Terms</b> apply",
            )
        }

        @AfterClass @JvmStatic
        fun stopStub() = stub.stop()
    }

    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Robolectric creates the App anew for each test, so its strings thread must finish before the
     * pages read LocalizedStrings.
     */
    @Before
    fun waitForStrings() = app.localizedStringsLoad.join()

    /** Starts the app from its launcher intent, opens the destination through its NavController and gives the page. */
    private fun open(destination: Int, vararg args: Pair<String, Any>): View {
        val intent = app.packageManager.getLaunchIntentForPackage("com.ffga.fismobile")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val navController = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        // Skips navigating when the activity is already at the destination, so opening the start
        // destination does not stack a second copy.
        if (destination != navController.currentDestination!!.id) navController.navigate(destination, bundleOf(*args))
        // Idling the main looper lets navigation and page loading finish before the view is read.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(R.id.page_layout)
    }

    /**
     * Gives the base URL and HTML of the web view's last loadDataWithBaseURL call.
     */
    private fun View.loaded(id: Int) = shadowOf(findViewById<WebView>(id)).lastLoadDataWithBaseURL.let { it.baseUrl to it.data }

    /**
     * The expected pair for a bundled page: its asset base URL and the string resource's HTML.
     */
    private fun bundled(page: String, id: Int) = "file:///android_asset/strings/$page" to app.getString(id)

    @Test
    @Config(qualifiers = "fr")
    fun startShowsAboutUsWithBundledPage() {
        val page = open(R.id.aboutUsFragment) as TitledLinearLayout
        // The fr table supplies the header. It has no about_us_text, so the body is the bundled
        // page.
        assertEquals("À propos", (page.getChildAt(0) as TextView).text.toString())
        // Opening the page logs its analytics screen name.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.endsWith(AnalyticsEvents.aboutUs()) })
        assertEquals(bundled("about.html", R.string.z), page.loaded(R.id.wv_aboutus))
    }

    @Test
    fun aboutUsShowsLocalizedText() = assertEquals(null to "<p>About</p>", open(R.id.aboutUsFragment).loaded(R.id.wv_aboutus))

    @Test
    fun privacyShowsEachLocalizedTextOrBundledPages() {
        // With privacyStatus true, the privacy view shows the localized text, while the sigis view
        // shows its bundled page either way.
        val privacy = open(R.id.privacyAndSecurityFragment, "privacyStatus" to true)
        assertEquals(null to "<p>Private</p>", privacy.loaded(R.id.wv_privacy))
        assertEquals(bundled("sigis.html", R.string.O9), privacy.loaded(R.id.wv_sigis))
        // Without the argument, privacyStatus is false and both views use bundled pages.
        val privacyBundled = open(R.id.privacyAndSecurityFragment)
        assertEquals(bundled("privacy.html", R.string.f9), privacyBundled.loaded(R.id.wv_privacy))
        assertEquals(bundled("sigis.html", R.string.O9), privacyBundled.loaded(R.id.wv_sigis))
    }

    @Test
    fun termsShowLocalizedHtmlOrBundledPage() {
        val terms = open(R.id.termsAndConditionsFragment, "termsStatus" to true)
        // The localized terms HTML still gets the terms.html asset base URL, unlike the other
        // localized texts.
        assertEquals("file:///android_asset/strings/terms.html" to "<b>Terms</b> apply", terms.loaded(R.id.wv_terms))
        assertEquals(bundled("terms.html", R.string.Ta), open(R.id.termsAndConditionsFragment).loaded(R.id.wv_terms))
    }

    @Test
    fun impersonationDirectionsCarryBothKeys() {
        // Only searchBy is given, yet the arguments carry both keys, with searchFor as null.
        val arguments = ImpersonationFragmentDirections.impersonateListFragment(searchBy = "name").arguments
        assertEquals(R.id.ra, ImpersonationFragmentDirections.impersonateListFragment().actionId)
        assertEquals(setOf("searchBy", "searchFor"), arguments.keySet())
        assertEquals("name", arguments.getString("searchBy"))
        assertNull(arguments.getString("searchFor"))
    }
}
