package unnamed

import android.content.SharedPreferences
import android.os.Handler
import org.json.JSONObject

/**
 * Keeps the latest attribution record in the preferences and, on flush, hands it to the listener on
 * the worker's thread. A record is due when its placement differs from the one last flushed.
 */
class AttributionWorker(
    private val prefs: SharedPreferences,
    private val handler: Handler,
    private val listener: AttJsonListener,
) {
    fun record(placement: String, tag: String, adUnitId: String, extra: String) {
        val record = JSONObject()
            .put(KEY_PLACEMENT, placement).put(KEY_TAG, tag).put(KEY_AD_UNIT, adUnitId).put(KEY_EXTRA, extra)
        prefs.edit().putString(KEY_RECORD, record.toString()).apply()
    }

    fun shouldFlush(placement: String): Boolean = prefs.getString(KEY_FLUSHED, null) != placement

    fun flush() {
        val record = prefs.getString(KEY_RECORD, null)?.let { JSONObject(it) } ?: return
        val placement = record.optString(KEY_PLACEMENT)
        prefs.edit().putString(KEY_FLUSHED, placement).remove(KEY_RECORD).apply()
        handler.post {
            listener.onAttJson(
                AttJson(placement, record.optString(KEY_TAG), record.optString(KEY_AD_UNIT), record.optString(KEY_EXTRA), record)
            )
        }
    }

    private companion object {
        const val KEY_RECORD = "record"
        const val KEY_FLUSHED = "flushed_placement"
        const val KEY_PLACEMENT = "placement"
        const val KEY_TAG = "tag"
        const val KEY_AD_UNIT = "ad_unit"
        const val KEY_EXTRA = "extra"
    }
}
