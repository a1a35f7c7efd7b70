/*
 * Routes incoming bridge events by name. recordEvent turns trace payloads for three levels into
 * PerformanceMonitor tasks. onEvent turns JSON text into AnalyticsFacade events, with handleConfig
 * sending every field as a string. The JSON keys and event names are fixed when the handler is
 * built and are compared with incoming names case-insensitively. The other EventListener2
 * overrides hand this handler and their arguments to JsonParams.
 */
package unnamed

import android.text.TextUtils

import okhttp3.internal.connection.StringFog

import org.json.JSONObject

class BridgeEventHandler : EventListener2 {
    /**
     * JSON key for the trace id in recordEvent payloads; it is stripped before the rest become
     * task params.
     */
    private val idKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * JSON key for the event name in onEvent and handleConfig payloads.
     */
    private val nameKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * JSON key for the numeric value in track payloads.
     */
    private val valueKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * In both entry points this name leads to a RuntimeException that is not caught here.
     */
    private val errorEvent: String = StringTable.getEntry34()
    private val initEvent: String = StringTable.getEntry36()
    private val trackEvent: String = StringTable.getEntry21()
    private val dataEvent = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * earnerId picks the branch and revenue carries the JSON text; hasBid is not read.
     */
    override fun recordEvent(earnerId: String, level: Int, hasBid: Boolean, revenue: String?) {
        if (AdConstants.bridgeAction.equals(earnerId, true)) {
            // Only these three levels carry a trace payload
            if (level == 512 || level == 513 || level == 218) {
                // A null revenue gives a null traceId, so nothing is created. Malformed JSON
                // throws a JSONException that leaves this method uncaught.
                val map = revenue?.let { JSONObject(it) }
                val traceId = map?.optString(idKey)
                if (!TextUtils.isEmpty(traceId)) {
                    // For example, level 218 falls to the else branch and becomes an activity
                    // trace.
                    val task: AdTask? = when (level) {
                        512 -> PerformanceMonitor.getInstance().createUiTrace(traceId!!)
                        513 -> PerformanceMonitor.getInstance().createRenderTrace(traceId!!)
                        else -> PerformanceMonitor.getInstance().createActivityTrace(traceId!!)
                    }
                    // The `!!` holds because a non-empty traceId implies a parsed map. Removing
                    // the id first keeps it out of the params attached to the task.
                    map!!.remove(idKey)
                    task?.attachParams(map)
                    task?.completeTask()
                }
            }
        } else if (errorEvent.equals(earnerId, true)) {
            throw RuntimeException(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this.initEvent)
        } else if (AdConstants.infoAction.equals(earnerId, true)) {
            Logger2.info(AdConstants.logTag, revenue)
        }
    }

    /**
     * category picks the branch; earnerId carries the JSON or config text for that branch.
     */
    override fun onEvent(category: String, level: Int, hasBid: Boolean, earnerId: String, extra: Any?) {
        val name: String
        val value: Double
        if (category.equals(errorEvent, true)) {
            throw RuntimeException(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this.trackEvent)
        } else if (category.equals(initEvent, true)) {
            handleConfig(earnerId)
        } else if (category.equals(trackEvent, true)) {
            try {
                val track = JSONObject(earnerId)
                name = track.optString(nameKey)
                // optDouble gives NaN for a missing or non-numeric value, and NaN > 0.0 is false.
                // So only a positive value such as 0.5 is sent, while 0, -1 or a missing value
                // send nothing.
                value = track.optDouble(valueKey)
                track.remove(nameKey)
                if (value > 0.0) {
                    AnalyticsFacade.getCache(name).putDouble(value).send()
                }
            } catch (e: Exception) {
                // Parse or send failures are only logged, prefixed with the track event name.
                Logger2.error(AdConstants.logTag, "$trackEvent ${e.message}")
            }
        } else if (category.equals(dataEvent, true)) {
            try {
                val data = JSONObject(earnerId)
                // Every field other than the name is forwarded as an extra under its own key.
                val builder = AnalyticsFacade.getCache(data.optString(nameKey))
                data.remove(nameKey)
                val extras = mutableMapOf<String, Any>()
                val keys = data.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = data.opt(key)
                    // opt returns null only for absent keys; JSONObject.NULL and nested objects or
                    // arrays are non-null and are passed on unchanged.
                    if (value != null) {
                        extras[key] = value
                    }
                }
                builder.putAll(extras)
                builder.send()
            } catch (e: Exception) {
                Logger2.error(AdConstants.logTag, "$dataEvent ${e.message}")
            }
        }
    }

    /**
     * A null config parses the empty text, which throws and is caught below, so only a log line
     * results.
     */
    private fun handleConfig(config: String?) {
        try {
            val configJson = JSONObject(config ?: "")
            val configName = configJson.optString(nameKey)
            configJson.remove(nameKey)
            // Without a name nothing is sent; the raw config text is logged instead.
            if (configName.isNotEmpty()) {
                val builder = AnalyticsFacade.getCache(configName)
                if (configJson.length() > 0) {
                    val keys = configJson.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // Values are flattened to strings, so a numeric 1 is put as "1".
                        builder.put2(key, configJson.optString(key))
                    }
                }
                builder.send()
            } else {
                Logger2.error(AdConstants.logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + config)
            }
        } catch (e: Exception) {
            Logger2.error(AdConstants.logTag, e.message)
        }
    }

    /**
     * The typed getters and setters below all delegate to JsonParams and pass this handler as the
     * first argument.
     */
    override fun getInt(key: String?, scope: Int, json: String?): Int? {
        return JsonParams.getIntegerAt(this, key, scope, json)
    }

    override fun getString(key: String?, index: Int, json: String?): String? {
        return JsonParams.getStringAt(this, key, index, json)
    }

    override fun getDouble(key: String?, index: Int, json: String?): Double? {
        return JsonParams.getDoubleAt(this, key, index, json)
    }

    override fun getObjectValue(key: String?, index: Int, json: String?): Any? {
        return JsonParams.getObjectAt(this, key, index, json)
    }

    override fun putJson(json: JSONObject?) {
        JsonParams.putJsonObject(this, json)
    }

    override fun getBoolean(key: String?, value: String?, scope: Int): Boolean? {
        return JsonParams.getBoolean(this, key, value, scope)
    }

    override fun getBoolean(key: String?, index: Int, json: String?): Boolean? {
        return JsonParams.getBooleanAt(this, key, index, json)
    }

    /**
     * Unlike the five-argument onEvent, this overload stores the value through
     * JsonParams.putStringAt.
     */
    override fun onEvent(key: String?, index: Int, json: String?) {
        JsonParams.putStringAt(this, key, index, json)
    }

    override fun getLong(key: String?, index: Int, json: String?): Long? {
        return JsonParams.getLongAt(this, key, index, json)
    }

    override fun getFloat(key: String?, index: Int, json: String?): Float? {
        return JsonParams.getFloatAt(this, key, index, json)
    }

}
