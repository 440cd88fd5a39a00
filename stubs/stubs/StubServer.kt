// Stand-in for the app's backend and SendGrid's v3 mail API, which are not here: a small HTTP
// server on this machine that answers the app's calls from the data given to it.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress

class StubServer(port: Int) {
    /** By account: each transaction's JSON, its labels by language under "translations". */
    val transactions = mutableMapOf<String, MutableList<JSONObject>>()

    /** By transaction id, then language: the description. */
    val additionalInfo = mutableMapOf<String, Map<String, String>>()

    /** By language: the localized strings. */
    val strings = mutableMapOf<String, Map<String, String>>()

    /** Every mail received, as SendGrid's JSON. */
    val mails = mutableListOf<JSONObject>()

    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
        createContext("/", ::handle)
        start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val lang = query["lang"].orEmpty()
        val id = path.removePrefix("/transactions/").substringBefore("/")
        val body = exchange.requestBody.readBytes().decodeToString()
        val (status, answer) = synchronized(this) {
            when {
                // Mail is stored and answered 202 before the Authorization check, so it is taken
                // without a key, unlike SendGrid's v3 mail send, which answers 401 without a valid
                // Bearer API key and 400 when required fields such as personalizations or from are
                // missing.
                path == "/v3/mail/send" -> 202 to "".also { mails += JSONObject(body) }
                path == "/strings" -> 200 to JSONObject(strings[lang].orEmpty()).toString()
                exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true -> 401 to ""
                path == "/transactions" || path == "/transactions/details" ->
                    200 to JSONArray(transactions[query["account"]].orEmpty().map { translated(it, lang) }).toString()
                path.endsWith("/info") -> additionalInfo[id]?.get(lang)
                    ?.let { 200 to JSONObject().put("description", it).toString() } ?: (404 to "")
                path.endsWith("/adjudicate") -> transactions.values.flatten().find { it.getString("id") == id }
                    ?.let { 200 to "{}".also { _ -> it.put("status", "INELIGIBLE") } } ?: (404 to "")
                else -> 404 to ""
            }
        }
        val bytes = answer.toByteArray()
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun translated(transaction: JSONObject, lang: String) = JSONObject(transaction.toString()).apply {
        val labels = (remove("translations") as JSONObject?)?.optJSONObject(lang) ?: JSONObject()
        labels.keys().forEach { put(it, labels.get(it)) }
    }
}
