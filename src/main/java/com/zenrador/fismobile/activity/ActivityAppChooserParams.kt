/*
 * Defines the input for a result contract that opens a file URI in an app the user picks. The URI
 * and an optional MIME type go into a view intent wrapped in a chooser, and no result comes back.
 */
package com.zenrador.fismobile.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

data class ActivityAppChooserParams(val sourceUri: Uri, val mimeType: String?)

/** Views the uri, with a read grant, in an app picked from the chooser. */
class ActivityAppChooserContract : ActivityResultContract<ActivityAppChooserParams, Unit>() {
    /**
     * The read grant lets the chosen app open a content URI it has no other permission for; the
     * null title keeps the chooser's default heading.
     */
    override fun createIntent(context: Context, input: ActivityAppChooserParams): Intent =
        Intent.createChooser(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(input.sourceUri, input.mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
            null,
        )

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
