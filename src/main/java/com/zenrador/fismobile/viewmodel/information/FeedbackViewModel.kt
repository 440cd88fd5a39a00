/*
 * Builds a feedback email from the user's text plus fixed app details and device details, and
 * sends it through the SendGrid provider. send puts together the subject from a string resource
 * template and the body from a format string. It then runs the provider call through
 * feedbackRequest on viewModelScope.
 */
package com.zenrador.fismobile.viewmodel.information

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zenrador.fismobile.repository.model.send_grid.Feedback
import com.zenrador.fismobile.repository.provider.SendGridProvider
import g0.R
import l0.FeedbackRequest

class FeedbackViewModel(
    app: Application,
    private val sendGridProvider: SendGridProvider,
) : AndroidViewModel(app) {

    /**
     * Observers follow each send through this request, and the same instance is reused for every
     * call to send.
     */
    val feedbackRequest = FeedbackRequest()

    // Environment, application id, version name and version code
    private fun subject() = getApplication<Application>().getString(R.string.feedback_subject_template).format(
        /* %s */ "prod.", /* %s */ "com.ffga.fismobile", /* %s */
        "25.08.00", /* %d */ 250800
    )

    /**
     * Arguments fill the placeholders in order, with the user's feedback last after blank lines.
     * Each %d gets an Int. If System.getProperty returns null, %s prints the text null.
     */
    private fun text(feedback: String) =
        "Application: %s\nApp Version: %s\nBuild Version: %d\nDevice Info:\n\tOS Version: %s (%s)\n\tOS API Level: %d\n\tDevice: %s\n\tModel (and Product): %s (%s)\n\n\nFeedback:\n%s".format(

            "com.ffga.fismobile",
            "25.08.00",
            250800,
            System.getProperty("os.version"),
            Build.VERSION.INCREMENTAL,
            Build.VERSION.SDK_INT,
            Build.DEVICE,
            Build.MODEL,
            Build.PRODUCT,
            feedback
        )

    /**
     * subject() and text() run inside the lambda, so the resource string and the device values are
     * read when the request runs.
     */
    fun send(feedback: String) {
        feedbackRequest.loadInScope(viewModelScope) {
            sendGridProvider.sendFeedback(
                Feedback(subject(), text(feedback)),
                "feedback@mail.example",
                "automationuser@mail.example",
            )
        }
    }
}
