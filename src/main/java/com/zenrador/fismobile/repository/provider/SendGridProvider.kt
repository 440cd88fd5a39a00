/*
 * Mails feedback by posting a JSON body to v3/mail/send under baseUrl, so baseUrl must end with a
 * slash.
 */
package com.zenrador.fismobile.repository.provider

import com.zenrador.fismobile.repository.model.send_grid.Feedback
import org.json.JSONArray
import org.json.JSONObject

class SendGridProvider(private val baseUrl: String) {
    suspend fun sendFeedback(feedback: Feedback, to: String, from: String) {
        // The body has one personalization with a single recipient, the sender, the subject, and
        // one text/plain content part holding the feedback text.
        val mail = JSONObject()
            .put("personalizations", JSONArray().put(JSONObject().put("to", JSONArray().put(JSONObject().put("email", to)))))
            .put("from", JSONObject().put("email", from))
            .put("subject", feedback.subject)
            .put("content", JSONArray().put(JSONObject().put("type", "text/plain").put("value", feedback.text)))
        // The reply text is dropped; a failed status surfaces only as the exception that request
        // throws.
        request("${baseUrl}v3/mail/send", body = mail.toString())
    }
}
