/*
 * Builds a response holder from a JSON object string. parse reads one array and three string
 * fields by key into the four constructor values. toString joins those values into one text ending
 * in a closing brace.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ParsedResponse(
    val name: String,
    val source: String,
    val items: List<Any>,
    val payload: Any
) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parse(jsonString: String): ParsedResponse {
            // Throws JSONException when the text cannot be parsed as a JSON object.
            val jsonObject = JSONObject(jsonString)
            // A missing or non-array field gives an empty JSONArray, so items is empty rather than
            // null.
            val mappingsArray = jsonObject.optJSONArray(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: JSONArray()
            val mappings = mutableListOf<Any>()
            for (i in 0 until mappingsArray.length()) {
                // Each array element is stored as its JSON text, not as a JSONObject.
                mappings.add(mappingsArray.optJSONObject(i).toString())
            }

            // optString yields an empty string for a missing key, so name and source are never
            // null.
            val name = jsonObject.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val source = jsonObject.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // payload is declared as Any, but parse always fills it with a String, empty by
            // default.
            val payload = jsonObject.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")

            return ParsedResponse(name, source, mappings, payload)
        }
    }

    override fun toString(): String {
        return StringFog.decrypt(byteArrayOf(), byteArrayOf()) + name +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + source +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + items +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + payload +
                '}'
    }
}
