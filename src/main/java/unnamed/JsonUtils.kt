/*
 * Converts string-keyed maps to JSON-style text by hand and parses a JSON object back into an
 * insertion-ordered string map. Both writers walk the keys in the map's own iteration order and
 * put a separator only between entries. toJsonStringQuoted quotes every value, while toJsonString
 * quotes only empty ones. parseJsonToMap turns one marker value into an empty string.
 */
package unnamed

import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONException
import org.json.JSONObject

class JsonUtils {
    companion object {
        private val instance: Lazy<JsonUtils> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JsonUtils() }

        fun toJsonStringQuoted(values: Map<out String?, Any?>): String {
            // Despite the name, nothing sorts these keys, so the output follows the map's
            // iteration order.
            val sortedKeys = values.keys.toTypedArray()
            val jsonStringBuilder = StringBuilder()
            jsonStringBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

            val objectCount = sortedKeys.size
            for (i in 0 until objectCount) {
                jsonStringBuilder.append(LogBuilder3.begin('"').append(sortedKeys[i]).append('"').toString())
                jsonStringBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                jsonStringBuilder.append(LogBuilder3.begin('"').append(values[sortedKeys[i]]).append('"').toString())
                // Comparing against the last index keeps a separator from following the final
                // entry; an empty map writes only the opening and closing text.
                if (i != sortedKeys.size - 1) {
                    jsonStringBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }

            jsonStringBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return jsonStringBuilder.toString()
        }

        fun toJsonString(jsonObject: Map<String, String>): String {
            val sortedKeys = jsonObject.keys.toTypedArray()
            val jsonStringBuilder = StringBuilder()
            jsonStringBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

            val objectCount = sortedKeys.size
            for (i in 0 until objectCount) {
                // Empty values are written quoted, all others as they are
                if (jsonObject[sortedKeys[i]].toString().isEmpty()) {
                    jsonStringBuilder.append(LogBuilder3.begin('"').append(sortedKeys[i]).append('"').toString())
                    jsonStringBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    jsonStringBuilder.append(LogBuilder3.begin('"').append(jsonObject[sortedKeys[i]]).append('"').toString())
                } else {
                    jsonStringBuilder.append(LogBuilder3.begin('"').append(sortedKeys[i]).append('"').toString())
                    jsonStringBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    // Non-empty values go in unescaped, so the caller must supply text that is
                    // already valid in this position.
                    jsonStringBuilder.append(jsonObject[sortedKeys[i]])
                }

                if (i != sortedKeys.size - 1) {
                    jsonStringBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }

            jsonStringBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return jsonStringBuilder.toString()
        }

        // 把Json转化为Map对象
        fun parseJsonToMap(jsonString: String): MutableMap<String, String> {
            // LinkedHashMap keeps the keys in the order the JSONObject iterator returns them.
            val hashMap: MutableMap<String, String> = LinkedHashMap()
            // Empty input returns an empty map without trying to parse it.
            if (TextUtils.isEmpty(jsonString)) {
                return hashMap
            }

            try {
                val jsonObject = JSONObject(jsonString)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next().toString()
                    val value = jsonObject.getString(key)
                    // Values equal to this marker are stored as empty strings.
                    if (value == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                        hashMap[key] = ""
                    } else {
                        hashMap[key] = value
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // On a parse error, a fresh empty map is returned, so entries read before the
                // failure are discarded.
                return LinkedHashMap()
            }

            return hashMap
        }
    }
}
