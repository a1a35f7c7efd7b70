/*
 * Builds GET beacons from device and app parameters and sends them asynchronously through one
 * shared OkHttp client, logging each outcome. A caller gets a map from buildParams and passes it
 * to track or trackWithValue, which stamp a type entry (plus a scaled amount for trackWithValue)
 * and hand it to sendRequest. sendRequest joins the server, the event path and the query into a
 * URL and enqueues it with a ReportCallback that only logs the reply. A shared enabled flag is
 * loaded lazily from storage by ensureInitialized on the first public call and persisted by
 * setEnabled.
 */
package unnamed

import android.net.Uri
import android.os.Build
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.io.IOException
import kotlin.math.pow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object StatsReporter {

    private val headerName = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val appIdKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val platformKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val secondaryKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val tokenKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val typeKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val valueKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val timestampKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val extraKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val brandKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val modelKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val encodedKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val packageKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val trackValue = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val eventValue = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val extraValue = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val headerValue = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Encoded once here because buildQuery inserts values as they are, without escaping.
     */
    private var model = Uri.encode(Build.MODEL)
    private var brand = Uri.encode(Build.BRAND)
    private var enabled = true
    private var initialized = false

    /**
     * Assigned only by ensureInitialized, so reading it before any public method has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storage: SharedPrefsEditor

    /**
     * One client is reused for every beacon; enqueue runs the ReportCallback methods on OkHttp's
     * own threads, not the caller's.
     */
    private val httpClient = OkHttpClient.Builder().build()

    // MAX's name for this reporter.
    val instance: StatsReporter get() = this

    // The beacon server: the one the backend.url setting names, where it is set, else the caller's host.
    private fun server(host: String): String = System.getProperty(HostConfig.BACKEND_URL)?.let { "$it/" } ?: host

    private fun sendRequest(event: String, params: HashMap<String, Any>, host: String) {
        val query = buildQuery(params)
        // The URL is the server, then the event path, then a fixed separator, then the query, e.g.
        // server "h/" + event + separator + "a=1&b=2".
        val url = server(host) + event + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + query
        val logTag = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        // The log line starts with the caller's host, not the server actually used, so the two
        // differ when backend.url is set.
        val builder = StringBuilder().append(host)
        Logger2.verbose(
            logTag,
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, event)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(url).toString()
        )
        val request = Request.Builder()
            .url(url)
            .headers(Headers.Builder().add(headerName, headerValue).build())
            .get()
            .build()

        // Returns at once; the result is never handed back to the caller, only logged by
        // ReportCallback.
        httpClient.newCall(request).enqueue(ReportCallback(host, event))
    }

    /**
     * Iteration follows HashMap order, not insertion order; {a=1, b=2} yields "a=1&b=2" or
     * "b=2&a=1".
     */
    private fun buildQuery(params: HashMap<String, Any>): String {
        val builder = StringBuffer()
        for (key in params.keys) {
            val value = params[key]
            builder.append("$key=$value&")
        }

        // Drops the trailing '&' left by the last pair.
        builder.deleteCharAt(builder.lastIndex)
        return builder.toString()
    }

    /**
     * The first argument is used as the host of the beacon, and the type entry is written into the
     * caller's own map, so a map reused across calls keeps it.
     */
    fun track(name: String, params: HashMap<String, Any>) {
        ensureInitialized()
        if (!enabled) {
            Logger2.verbose(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        params[typeKey] = trackValue
        // When disabled the call returns before this line, so nothing is sent and params is left
        // untouched.
        sendRequest(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params, name)
    }

    fun trackWithValue(name: String, params: HashMap<String, Any>, value: String) {
        ensureInitialized()
        if (!enabled) {
            Logger2.verbose(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        // The scaled amount is stored as a Long, so it reaches the query as a plain integer.
        params[typeKey] = eventValue
        params[valueKey] = parseAmount(value)
        sendRequest(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params, name)
    }

    fun setEnabled(isEnabled: Boolean) {
        // Runs first so that storage exists before putString, and so that a later lazy load cannot
        // overwrite the flag set here.
        ensureInitialized()
        // Persist the flag so it survives restarts
        storage.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            if (isEnabled) StringFog.decrypt(byteArrayOf(-101), byteArrayOf()) else StringFog.decrypt(byteArrayOf(79), byteArrayOf())
        )
        // The in-memory flag changes only after the value is written, and track and trackWithValue
        // read it on their next call.
        enabled = isEnabled
    }

    /**
     * Only content is URL-encoded here; posId and role go into the query as given.
     */
    fun buildParams(posId: String, role: String, content: String): HashMap<String, Any> {
        ensureInitialized()
        val params = HashMap<String, Any>()
        params[appIdKey] = posId
        params[platformKey] = AppInfo.getInstance().networkType.lowercase()
        params[secondaryKey] = role
        params[tokenKey] = AppInfo.getInstance().getDeviceId(AppContext.get())
        // Whole seconds: 12345 ms becomes 12, because the Long division truncates.
        params[timestampKey] = System.currentTimeMillis() / 1000L
        params[extraKey] = extraValue
        params[brandKey] = brand
        params[modelKey] = model
        params[encodedKey] = Uri.encode(content)
        params[packageKey] = AppContext.get().packageName
        return params
    }

    // Scales a decimal amount by 10^8; unparsable input yields 0
    private fun parseAmount(text: String): Long {
        // For "1.5" this gives 150000000; toLong truncates, so digits beyond the eighth decimal
        // place are lost.
        return try {
            (text.toDouble() * 10.0.pow(8.0)).toLong()
        } catch (e: Exception) {
            0L
        }
    }

    private fun ensureInitialized() {
        if (!initialized) {
            storage = SdkInstanceCache.getInstance(AppContext.get(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // The default and the comparison use the same constant that setEnabled writes for
            // true, so a missing entry reads as enabled and only the stored false value disables
            // reporting.
            enabled = storage.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(-101), byteArrayOf())) == StringFog.decrypt(byteArrayOf(-101), byteArrayOf())
            initialized = true
        }
    }

    /**
     * tag receives the host and path receives the event, and both prefix every log line for the
     * request.
     */
    class ReportCallback(private val tag: String, private val path: String) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            Logger2.verbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                tag + path + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message
            )
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                if (response.isSuccessful) {
                    // string() reads the whole body and can be called only once per response.
                    val body = response.body?.string()
                    Logger2.verbose(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        tag + path + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + body
                    )
                    // A null or empty body is logged and ends handling before any JSON parsing is
                    // attempted.
                    if (body == null || body.isEmpty()) {
                        Logger2.verbose(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            tag + path + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                        return
                    }
                    val jsonObject = JSONObject(body)
                    // optInt yields 0 when the field is missing or not numeric, so such a reply
                    // takes the non-1 branch below.
                    val code = jsonObject.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    val message = jsonObject.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    if (code == 1) {
                        Logger2.verbose(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            tag + path + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + code + " "
                        )
                    } else {
                        Logger2.verbose(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            tag + path + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + code +
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message
                        )
                    }
                } else {
                    Logger2.verbose(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        tag + path + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + response.code
                    )
                }
            } catch (e: Exception) {
                // Catches body read errors and JSON parsing failures, for example a reply that is
                // not a JSON object.
                Logger2.verbose(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    tag + path + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message
                )
            }
        }
    }
}
