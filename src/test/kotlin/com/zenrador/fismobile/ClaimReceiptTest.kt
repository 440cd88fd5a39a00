/*
 * Checks that opening a receipt saves it to the downloads folder and starts a view of its content
 * URI. A png opens directly, and a txt opens through the app chooser.
 */
package com.zenrador.fismobile

import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.navigation.fragment.NavHostFragment
import com.zenrador.fismobile.activity.MainActivity
import com.zenrador.fismobile.fragment.claims.ClaimReceiptFragment
import com.zenrador.fismobile.repository.model.receipt.ReceiptImage
import g0.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClaimReceiptTest {
    /**
     * Compares action, content URI, type and read grant in one list, so a failure shows all four.
     */
    private fun assertViews(intent: Intent, fileName: String, type: String) {
        assertEquals(listOf(Intent.ACTION_VIEW, "content://com.ffga.fismobile/downloads/$fileName", type, true),
            listOf(intent.action, intent.data.toString(), intent.type, intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0))
    }

    @Test
    fun receiptOpensInAnotherApp() {
        // Gives the txt extension a MIME type in Robolectric's map, so the second receipt resolves
        // to text/plain.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        host.navController.navigate(R.id.claimReceiptFragment)
        // Idling runs the pending navigation, so the fragment exists below.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.childFragmentManager.primaryNavigationFragment as ClaimReceiptFragment
        val bytes = byteArrayOf(1, 2, 3)

        fragment.openImage(ReceiptImage("receipt.png", Base64.encodeToString(bytes, Base64.DEFAULT)))
        val view = shadowOf(activity).nextStartedActivity
        assertViews(view, "receipt.png", "image/png")
        // Reading the URI back returns the original bytes, which shows that the file was written
        // and the provider serves it.
        assertArrayEquals(bytes, activity.contentResolver.openInputStream(view.data!!)!!.readBytes())

        fragment.openImage(ReceiptImage("receipt.txt", ""))
        val chooser = shadowOf(activity).nextStartedActivity
        // The txt receipt arrives as a chooser whose EXTRA_INTENT carries the view intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertViews(chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!, "receipt.txt", "text/plain")
    }
}
