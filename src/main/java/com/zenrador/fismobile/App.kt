/*
 * Holds the app-wide services: an analytics logger made at construction, the backend and mail
 * providers made on first use from string resources, and a background thread that loads
 * LocalizedStrings for the device language. Code that needs those texts first can join
 * localizedStringsLoad.
 */
package com.zenrador.fismobile

import android.app.Application
import com.zenrador.fismobile.repository.provider.SendGridProvider
import com.zenrador.fismobile.repository.provider.TransactionsProvider
import com.zenrador.fismobile.util.getLanguagePreference
import g0.R
import k0.AnalyticsService
import l0.LocalizedStrings
import kotlin.concurrent.thread

class App : Application() {
    val analyticsService = AnalyticsService()
    /**
     * Lazy because string resources can be read only once the application's base context is
     * attached, which happens after construction.
     */
    val transactionsProvider by lazy { TransactionsProvider(getString(R.string.backend_url)) }
    val sendGridProvider by lazy { SendGridProvider(getString(R.string.sendgrid_url)) }

    lateinit var localizedStringsLoad: Thread

    override fun onCreate() {
        super.onCreate()
        val backendUrl = getString(R.string.backend_url)
        localizedStringsLoad = thread { LocalizedStrings.load(backendUrl, getLanguagePreference()) }
    }
}
