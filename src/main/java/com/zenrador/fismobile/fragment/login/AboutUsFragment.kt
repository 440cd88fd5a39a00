/*
 * Shows the "About us" page in a `WebView` inside a titled layout, logging a screen view when the
 * view is created. The page body comes from the localized `about_us_text` when that text is
 * non-empty and the `R.array.b` string array contains the literal package string. Otherwise, a
 * bundled string resource is loaded through the asset path `strings/about.html`.
 */
package com.zenrador.fismobile.fragment.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.zenrador.fismobile.util.requireApp
import com.zenrador.fismobile.view.TitledLinearLayout
import com.zenrador.fismobile.view.widget.InappWebViewClient
import g0.R
import k0.AnalyticsEvents
import l0.LocalizedStrings
import l0.loadHtml
import l0.loadResource
import l0.setContent

class AboutUsFragment : Fragment() {
    /**
     * `content` chooses the loader: a `String` goes to `loadHtml` and an `Int` to `loadResource`,
     * both with `pathToAsset`.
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
            // Any other type, including null, matches no branch, so the view is configured but
            // nothing is loaded.
            when (content) {
                is String -> loadHtml(content, pathToAsset)
                is Int -> loadResource(content, pathToAsset)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        requireApp().analyticsService.trackScreen(AnalyticsEvents.aboutUs())
        val v = inflater.inflate(R.layout.about_us, container, false)
        val aboutUs = v.findViewById<WebView>(R.id.wv_aboutus)
        val titleLayout = v.findViewById<TitledLinearLayout>(R.id.page_layout)
        titleLayout.setTitle(LocalizedStrings["about_us_header"])
        // The `setContent` branch below does not call `configureWebView`, so these settings are
        // applied here. On the fallback branch they are applied a second time, with a new client.
        with(aboutUs) {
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

        // Both checks must pass. An empty localized string falls back to the bundled resource even
        // when the array does contain the package string.
        val isAboutUsContentContainsApplicationName: Boolean =
            LocalizedStrings["about_us_text"].isNotEmpty() && resources.getStringArray(R.array.b)
                .contains(
                    "com.ffga.fismobile"
                )

        if (isAboutUsContentContainsApplicationName) {
            aboutUs.setContent(LocalizedStrings["about_us_text"])
        } else {
            // An `Int` is passed, so `configureWebView` takes its `loadResource` branch.
            configureWebView(aboutUs, R.string.z, "strings/about.html")
        }

        return v
    }
}
