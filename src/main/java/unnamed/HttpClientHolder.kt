/*
 * Keeps one shared OkHttp client with 30-second timeouts and builds POST calls from it. buildCall
 * chooses the request body by the runtime type of its argument and builds headers from four fixed
 * entries plus optional extras. It then returns an unexecuted Call. The instance is created lazily
 * on first access to instance.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class HttpClientHolder {
    private val httpClient: OkHttpClient

    /**
     * Read once at construction from DeviceInfo2. It can be reassigned later, but no request built
     * here reads it.
     */
    var userAgent: String = fetchUserAgent()

    private fun fetchUserAgent(): String {
        return DeviceInfo2.INSTANCE.getPrefixedId()
    }

    companion object {
        /**
         * SYNCHRONIZED mode lets only one thread run the constructor, so concurrent first callers
         * all receive the same holder.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HttpClientHolder() }

        val instance: HttpClientHolder
            get() = instanceLazy.value
    }

    init {
        val builder = OkHttpClient.Builder()
        val seconds = TimeUnit.SECONDS
        // Connect, read and write each time out after 30 seconds.
        httpClient = builder
            .connectTimeout(30L, seconds)
            .readTimeout(30L, seconds)
            .writeTimeout(30L, seconds)
            .build()
    }

    private fun buildHeaders(secretToken: String, querySchemes: String, appUserId: String, extraHeaders: Map<String, String>?): Headers {
        // The first header has a decoded name and a decoded value. The next three have decoded
        // names with argument values. buildCall passes country as querySchemes and deviceId as
        // appUserId.
        val headers = Headers.Builder()
            .add(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .add(StringFog.decrypt(byteArrayOf(), byteArrayOf()), secretToken)
            .add(StringFog.decrypt(byteArrayOf(), byteArrayOf()), querySchemes)
            .add(StringFog.decrypt(byteArrayOf(), byteArrayOf()), appUserId)

        val headerMap = extraHeaders
        if (headerMap != null) {
            for (entry in headerMap.entries) {
                // Extra headers are added after the fixed ones. Headers.Builder.add appends, so a
                // repeated name gives two headers instead of replacing the first.
                headers.add(entry.key, entry.value)
            }
        } else {
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        val built = headers.build()
        // The full header set is written to the info log after building.
        AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + built, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        return built
    }

    /**
     * Entries with null values are skipped. addEncoded sends keys and values as given, so they
     * must already be URL-encoded. A non-String key or value throws ClassCastException at the
     * cast.
     */
    private fun <K, V> buildFormBody(params: Map<K, V>?): RequestBody {
        val builder = FormBody.Builder()
        if (params != null) {
            for (key in params.keys) {
                val value = params[key]
                if (value != null) {
                    builder.addEncoded(key as String, value as String)
                }
            }
        }
        return builder.build()
    }

    private fun buildJsonBody(userAgentcode: String): RequestBody {
        // toMediaTypeOrNull returns null if the decoded media type does not parse, and the request
        // then has no content type.
        return RequestBody.create(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()).toMediaTypeOrNull(),
            userAgentcode
        )
    }

    fun buildCall(
        secretToken: String,
        country: String,
        deviceId: String,
        endpoint: String,
        body: Any,
        headers: Map<String, String>?
    ): Call {
        // A String becomes a typed text body and a Map becomes a form body. Any other type leaves
        // requestBody null, so the !! below throws NullPointerException.
        val requestBody = when (body) {
            is String -> buildJsonBody(body)
            is Map<*, *> -> buildFormBody(body as Map<String, String>)
            else -> null
        }

        val requestClient = Request.Builder()
            .url(endpoint)
            .headers(buildHeaders(secretToken, country, deviceId, headers))
            .post(requestBody!!)
            .build()

        // The call is only created here. The caller must run execute or enqueue.
        return httpClient.newCall(requestClient)
    }
}
