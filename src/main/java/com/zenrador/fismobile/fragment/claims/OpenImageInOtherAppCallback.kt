/*
 * Opens a receipt image's file in another app once a `File` for it is supplied. When
 * `FileFormatResolver` recognizes the file's extension, the image's own base64 data is decoded and
 * handed to `openDownloadedFile` with the resolver's MIME type. Otherwise, a content URI for the
 * file goes to the fragment's app-chooser launcher.
 */
package com.zenrador.fismobile.fragment.claims

import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.zenrador.fismobile.activity.ActivityAppChooserParams
import com.zenrador.fismobile.repository.model.receipt.ReceiptImage
import com.zenrador.fismobile.util.decodeBase64
import com.zenrador.fismobile.util.openDownloadedFile
import i0.FileFormatResolver
import java.io.File

internal class OpenImageInOtherAppCallback(
    private val image: ReceiptImage,
    private val fragment: ClaimReceiptFragment,
) : (File) -> Unit {
    override operator fun invoke(file: File) {
        // The result can be null for an unknown extension, and it is used only in the chooser
        // branch.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        val fileFormat = FileFormatResolver.find(file.extension)
        // In this branch, only the file's name is used; its bytes come from `image.base64`, not
        // from reading the file.
        if (fileFormat != null) {
            file.name.openDownloadedFile(image.base64.decodeBase64(), fragment.context, fileFormat.mimeType)
        } else {
            // `getUriForFile` throws if the file lies outside the paths configured for a provider
            // with this authority.
            val contentUri = FileProvider.getUriForFile(
                fragment.requireContext(),
                "com.ffga.fismobile",
                file,
            )

            fragment.activityAppChooserLauncher.launch(
                ActivityAppChooserParams(
                    sourceUri = contentUri,
                    mimeType = mimeType,
                ),
            )
        }
    }
}
