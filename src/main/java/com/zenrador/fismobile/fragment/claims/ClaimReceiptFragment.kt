package com.zenrador.fismobile.fragment.claims

import android.os.Environment
import androidx.fragment.app.Fragment
import com.zenrador.fismobile.activity.ActivityAppChooserContract
import com.zenrador.fismobile.repository.model.receipt.ReceiptImage
import com.zenrador.fismobile.util.decodeBase64
import java.io.File

class ClaimReceiptFragment : Fragment() {
    val activityAppChooserLauncher = registerForActivityResult(ActivityAppChooserContract()) {}

    fun openImage(image: ReceiptImage) {
        val dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val file = File(dir, image.fileName).apply { writeBytes(image.base64.decodeBase64()) }
        OpenImageInOtherAppCallback(image, this)(file)
    }
}
