/*
 * Keeps a web view on its loaded page by sending every link it follows to an outside viewer
 * through the App.
 */
package com.zenrador.fismobile.view.widget

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrador.fismobile.App

/** Opens each link that a page follows in another app instead of the web view. */
class InappWebViewClient(private val app: App) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        app.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Returning true tells the web view not to load the URL itself.
        return true
    }
}
