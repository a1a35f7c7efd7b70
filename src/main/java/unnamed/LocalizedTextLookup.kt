/*
 * Looks up localized strings in a JSON array loaded once through the network service and cached as
 * text. indexOfKey finds the entry by its "textKey", and getLocalizedText reads the requested
 * language from it, falling back to the field named "".
 */
package unnamed

import android.content.Context
import org.json.JSONArray

object LocalizedTextLookup {

    private var cachedJson = ""

    // Returns the index of the last entry whose "textKey" matches, or -1 when none does.
    @JvmStatic
    fun indexOfKey(context: Context, keyName: String): Int {
        var i: Int
        var index = -1
        try {
            // Loaded only while the cache is empty; later calls re-parse the cached text each
            // time.
            if (cachedJson.isEmpty()) {
                cachedJson = ServiceLocator3.getNetworkService().loadLocalizedJson(context)
            }
            val jsonArray = JSONArray(cachedJson)
            if (jsonArray.length() <= 0) {
                return -1
            }

            i = 0
            var count: Int
            do {
                count = i + 1
                if (jsonArray.getJSONObject(i).optString("textKey") == keyName) {
                    index = i
                }
                i = count
            } while (count < jsonArray.length())

        } catch (e: Exception) {
            // On a parse or read failure the index found so far is returned, -1 if none.
            e.printStackTrace()
        }
        return index
    }

    @JvmStatic
    fun getLocalizedText(context: Context, keyName: String, language: String): String {
        val valueKey = indexOfKey(context, keyName)
        // A missing key gives "", the same as a key whose text is empty.
        if (valueKey < 0) return ""
        try {
            val jsonArray = JSONArray(cachedJson)
            var resultText = jsonArray.getJSONObject(valueKey).optString(language)
            if (resultText.isEmpty()) {
                // Falls back to the entry's field with the empty name when the language is absent
                // or blank.
                resultText = jsonArray.getJSONObject(valueKey).optString("")
            }
            return resultText
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

}
