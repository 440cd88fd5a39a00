/*
 * Small helpers for fragments: reaching the App, decoding base64, reading the device language, and
 * saving bytes to the app's downloads folder and opening them in another app.
 */
package com.zenrador.fismobile.util

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Base64
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.zenrador.fismobile.App
import java.io.File
import java.util.Locale

/**
 * Throws IllegalStateException when the fragment has no activity.
 */
fun Fragment.requireApp() = requireActivity().application as App

fun String.decodeBase64(): ByteArray = Base64.decode(this, Base64.DEFAULT)

/**
 * Gives the language code of the default locale, such as "fr" under a French locale, which App
 * sends as the lang query value.
 */
fun getLanguagePreference(): String = Locale.getDefault().language

/** Writes bytes under fileName in the app's downloads folder, which the FileProvider shares. */
fun Context.saveDownload(fileName: String, bytes: ByteArray) =
    File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName).apply { writeBytes(bytes) }

/** Saves bytes under this file name as a download and views the file as mimeType. */
fun String.openDownloadedFile(bytes: ByteArray, context: Context?, mimeType: String) {
    // A null context returns without saving anything.
    context ?: return
    val file = context.saveDownload(this, bytes)
    // The file lies in the shared downloads folder, so the result is a content URI that another
    // app can read once it has the grant.
    val uri = FileProvider.getUriForFile(context, "com.ffga.fismobile", file)
    context.startActivity(
        Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
}
