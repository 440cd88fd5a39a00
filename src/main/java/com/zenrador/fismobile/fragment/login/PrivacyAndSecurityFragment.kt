/*
 * Shows the privacy statement and an appendix in two `WebView`s, chosen by a boolean navigation
 * argument. When `privacyStatus` is true, the page title is set, and each view separately shows
 * its localized text if that text is non-empty and the `R.array.b` array contains the literal
 * package string. Otherwise, the view loads a bundled string resource through its asset path. When
 * the flag is false, both views always load the bundled resources, and no title is set here.
 */
package com.zenrador.fismobile.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.zenrador.fismobile.util.requireApp
import com.zenrador.fismobile.view.TitledLinearLayout
import com.zenrador.fismobile.view.widget.InappWebViewClient
import g0.R
import k0.AnalyticsEvents
import l0.LocalizedStrings
import l0.loadHtml
import l0.loadResource
import l0.setContent

class PrivacyAndSecurityFragment : Fragment() {

    /**
     * The arguments are read lazily from the fragment's arguments, so they are first touched
     * inside `onCreateView`.
     */
    private val args by navArgs<PrivacyAndSecurityFragmentArgs>()

    /**
     * `content` chooses the loader: a `String` goes to `loadHtml` and an `Int` to `loadResource`.
     * Any other type leaves the view configured but empty.
     */
    private fun configureWebView(webView: WebView, content: Any?, pathToAsset: String) {
        with(webView) {
            webViewClient = InappWebViewClient(requireApp())
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false

            with(settings) {
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                useWideViewPort = false
                loadWithOverviewMode = true
                javaScriptEnabled = true
            }
            when (content) {
                is String -> loadHtml(content, pathToAsset)
                is Int -> loadResource(content, pathToAsset)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.privacy_and_security, container, false)
        requireApp().analyticsService.trackScreen(AnalyticsEvents.privacyAndSecurity())
        val titleLayout = v.findViewById<TitledLinearLayout>(R.id.page_layout)
        val privacy = v.findViewById<WebView>(R.id.wv_privacy)
        val sigis = v.findViewById<WebView>(R.id.wv_sigis)

        // This flag alone decides whether the localized texts are even considered.
        if (args.privacyStatus) {
            titleLayout.setTitle(LocalizedStrings["privacy_security_header"])
            // If the array check fails, the privacy view falls back even when the localized text
            // exists.
            val isPrivacyContentContainsApplicationName =
                LocalizedStrings["privacy_security_statement_html"].isNotEmpty() && resources.getStringArray(
                    R.array.b
                ).contains(
                    "com.ffga.fismobile"
                )
            if (isPrivacyContentContainsApplicationName) {
                // `setContent` is called on a view that has not been through `configureWebView`,
                // so this view keeps its default client and settings.
                privacy.setContent(LocalizedStrings["privacy_security_statement_html"])
            } else {
                configureWebView(privacy, R.string.f9, "strings/privacy.html")
            }

            // This is evaluated independently of the privacy check, so one view may show localized
            // text while the other shows the bundled resource.
            val isSigisContentContainsApplicationName =
                LocalizedStrings["sigis_appendix"].isNotEmpty() && resources.getStringArray(R.array.b)
                    .contains(
                        "com.ffga.fismobile"
                    )
            if (isSigisContentContainsApplicationName) {
                sigis.setContent(LocalizedStrings["sigis_appendix"])
            } else {
                configureWebView(sigis, R.string.O9, "strings/sigis.html")
            }
        } else {
            // In this branch the title is left as set by the layout.
            configureWebView(privacy, R.string.f9, "strings/privacy.html")
            configureWebView(sigis, R.string.O9, "strings/sigis.html")
        }
        return v
    }
}
