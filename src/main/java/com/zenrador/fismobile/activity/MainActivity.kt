/*
 * Hosts the navigation graph: on first creation the activity adds a NavHostFragment for
 * R.xml.nav_graph as the screen's content and primary navigation fragment.
 */
package com.zenrador.fismobile.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import g0.R

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the existing
        // host, and adding another would stack a second one. commitNow attaches the host
        // synchronously.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.nav_graph)
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }
}
