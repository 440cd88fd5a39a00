/*
 * Sends one HTTP request and returns the response body as text. It runs on the IO dispatcher, so
 * callers may suspend on the main thread.
 */
package com.zenrador.fismobile.repository.provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/** A GET, or a POST of a JSON body, off the main thread; an error status throws IOException. */
internal suspend fun request(url: String, token: String? = null, body: String? = null) = withContext(Dispatchers.IO) {
    val connection = URL(url).openConnection() as HttpURLConnection
    // Without a token, no Authorization header is sent.
    token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    if (body != null) {
        // Turning on output makes HttpURLConnection send a POST. The body is written as UTF-8,
        // Kotlin's default for toByteArray.
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
    }
    // Reading inputStream carries out the request, and the reply is decoded as UTF-8.
    connection.inputStream.bufferedReader().use { it.readText() }
}
