/*
 * Helpers that load HTML strings into a WebView, either with a base URL under the bundled assets
 * or with none.
 */
package l0

import android.webkit.WebView
import androidx.annotation.StringRes

/** Loads html with the bundled asset at pathToAsset as its base URL. */
fun WebView.loadHtml(html: String, pathToAsset: String) =
    loadDataWithBaseURL("file:///android_asset/$pathToAsset", html, "text/html", "UTF-8", null)

/**
 * Loads HTML held in a string resource, with the same asset base URL as loadHtml.
 */
fun WebView.loadResource(@StringRes resId: Int, pathToAsset: String) = loadHtml(context.getString(resId), pathToAsset)

/**
 * With a null base URL the page loads as about:blank, so relative asset paths do not resolve. The
 * info page tests tell localized texts apart by this null.
 */
fun WebView.setContent(html: String) = loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
