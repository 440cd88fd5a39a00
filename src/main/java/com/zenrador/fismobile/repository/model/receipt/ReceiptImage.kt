/*
 * A receipt file as received: its file name and its content as base64 text, which
 * ClaimReceiptFragment decodes before saving.
 */
package com.zenrador.fismobile.repository.model.receipt

data class ReceiptImage(val fileName: String, val base64: String)
