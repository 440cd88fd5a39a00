/*
 * Records a screen view as an info log line "Screen: name" under the Analytics tag.
 */
package k0

import android.util.Log

class AnalyticsService {
    fun trackScreen(name: String) {
        Log.i("Analytics", "Screen: $name")
    }
}
