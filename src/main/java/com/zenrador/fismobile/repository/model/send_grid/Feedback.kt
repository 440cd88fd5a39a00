/*
 * Holds a feedback mail's subject and plain-text body, which SendGridProvider places in the mail
 * JSON.
 */
package com.zenrador.fismobile.repository.model.send_grid

data class Feedback(val subject: String, val text: String)
