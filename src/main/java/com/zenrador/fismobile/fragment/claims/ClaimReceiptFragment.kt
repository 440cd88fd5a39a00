/*
 * Opens a receipt image: it decodes the receipt's base64 text, saves the bytes under its file name
 * in the downloads folder and passes the file with this fragment to OpenImageInOtherAppCallback.
 */
package com.zenrador.fismobile.fragment.claims

import androidx.fragment.app.Fragment
import com.zenrador.fismobile.activity.ActivityAppChooserContract
import com.zenrador.fismobile.repository.model.receipt.ReceiptImage
import com.zenrador.fismobile.util.decodeBase64
import com.zenrador.fismobile.util.saveDownload

class ClaimReceiptFragment : Fragment() {
    /**
     * Registered as a field so the launcher exists before the fragment is created, which
     * registerForActivityResult requires.
     */
    val activityAppChooserLauncher = registerForActivityResult(ActivityAppChooserContract()) {}

    fun openImage(image: ReceiptImage) {
        OpenImageInOtherAppCallback(image, this)(requireContext().saveDownload(image.fileName, image.base64.decodeBase64()))
    }
}
