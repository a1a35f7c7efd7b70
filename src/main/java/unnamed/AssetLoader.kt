package unnamed

import android.content.Context
import android.util.Log
import org.json.JSONArray

/**
 * The native side's helper toward the game engine: the log, the localized push texts bundled as an
 * asset, and analytics events, which go to the game's listener with their values as a JSON array.
 */
object AssetLoader {
    private const val PUSH_TEXTS = "push_texts.json"

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    /** The push texts' JSON, "" when the asset is missing. */
    @JvmStatic
    fun getJson(context: Context): String =
        runCatching { context.assets.open(PUSH_TEXTS).bufferedReader().use { it.readText() } }.getOrDefault("")

    @JvmStatic
    fun sendEvent(eventName: String) = send(eventName)

    @JvmStatic
    fun sendWithKey(eventName: String, value: Any?) = send(eventName, value)

    @JvmStatic
    fun sendWithKeys(eventName: String, first: Any, second: Any) = send(eventName, first, second)

    private fun send(eventName: String, vararg values: Any?) {
        AdConfig.eventListener?.onEvent(eventName, 0, JSONArray(values.toList()).toString())
    }
}
