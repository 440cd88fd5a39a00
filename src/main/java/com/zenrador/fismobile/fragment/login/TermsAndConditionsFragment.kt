/*
 * Shows terms and conditions in a single `WebView`, recording a screen view. If the `termsStatus`
 * navigation argument is true, the title is set, and the localized terms HTML is loaded when it is
 * non-empty and the `R.array.b` array contains the literal package string. Otherwise, a bundled
 * string resource is loaded. Each branch configures the view before loading, always with the same
 * asset path, `strings/terms.html`.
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

class TermsAndConditionsFragment : Fragment() {
    private val args by navArgs<TermsAndConditionsFragmentArgs>()

    /**
     * As an extension on `WebView`, this only applies the client, scrollbar and settings; the
     * caller loads the content afterwards.
     */
    private fun WebView.configureWebView() {
        webViewClient = InappWebViewClient(requireApp())
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        with(settings) {
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            useWideViewPort = false
            loadWithOverviewMode = true
            javaScriptEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(R.layout.terms_and_conditions, container, false)
        val wvTerms = fragmentView.findViewById<WebView>(R.id.wv_terms)
        requireApp().analyticsService.trackScreen(AnalyticsEvents.termsAndConditions())
        // When false, the title is not set and the localized text is never checked.
        if (args.termsStatus) {
            val titleLayout = fragmentView.findViewById<TitledLinearLayout>(R.id.page_layout)
            titleLayout.setTitle(LocalizedStrings["terms_conditions_header"])

            val isTermsContentContainsApplicationName =
                LocalizedStrings["terms_conditions_statement_html"].isNotEmpty() && resources.getStringArray(
                    R.array.b
                ).contains(
                    "com.ffga.fismobile"
                )
            // Unlike the other pages, the localized text is loaded through `loadHtml` with the
            // asset path rather than through `setContent`.
            if (isTermsContentContainsApplicationName) {
                wvTerms.configureWebView()
                wvTerms.loadHtml(LocalizedStrings["terms_conditions_statement_html"], "strings/terms.html")
            } else {
                wvTerms.configureWebView()
                wvTerms.loadResource(R.string.Ta, "strings/terms.html")
            }

        } else {
            // Same loading as the fallback above, reached without the array check.
            wvTerms.configureWebView()
            wvTerms.loadResource(R.string.Ta, "strings/terms.html")
        }
        return fragmentView
    }
}
