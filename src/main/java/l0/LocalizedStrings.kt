/*
 * A process-wide table of backend texts, filled at startup by App and read by key.
 */
package l0

import org.json.JSONObject
import java.net.URL

/** The backend's texts in the user's language; a key it lacks gives "". */
object LocalizedStrings {
    /**
     * Volatile because load runs on a background thread while readers run on others. The map is
     * replaced whole, so a reader sees either the old table or the new one.
     */
    @Volatile
    private var strings = emptyMap<String, String>()

    operator fun get(key: String) = strings[key] ?: ""

    /** Replaces the texts with the backend's; a failed load leaves them empty. */
    fun load(baseUrl: String, language: String) {
        strings = runCatching {
            // Expects a flat JSON object that maps keys to texts, such as
            // {"about_us_text":"<p>About</p>"}.
            val json = JSONObject(URL("${baseUrl}strings?lang=$language").readText())
            json.keys().asSequence().associateWith(json::getString)
        }.getOrDefault(emptyMap())
    }
}
