/*
 * Sends one signed, encoded ad request and sets the retry rules that apply when it fails. fetch
 * picks or reuses a stored API path and applies a daily cap and a timed block kept in preferences.
 * It then encodes and signs the body, picks the URL form by matching the base URL, and enqueues
 * the call with a FetchCallback that handles the response. ResponseHandler receives the results;
 * its handleError changes the base URL held by AdApiHolder before posting a retry. Retry counts
 * live in the handler instance, so passing the same handler on each retry is what caps them.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.lang.reflect.Type
import java.net.URL
import java.util.HashMap
import java.util.Random
import kotlin.text.Charsets
import kotlin.text.Regex

object AdFetcher {

    /**
     * When no path is stored yet, params.getItems() must not be empty, because Random.nextInt(0)
     * throws IllegalArgumentException.
     */
    fun <T> fetch(
        params: ConfigEntry, payload: AdRequestInfo,
        type: Type, handler: ResponseHandler<T>,
    ) {
        val sdkInstance = SdkInstanceCache.getInstance(AdSdkManager2.context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        var apiItem = sdkInstance.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        // A path is picked only when the stored value is empty; with three items, nextInt(3) gives
        // an index from 0 to 2. The pick is saved, so every later call reuses that same path.
        if (apiItem == "") {
            val randomIndex = Random().nextInt(params.getItems().size)
            apiItem = params.getItems()[randomIndex]
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + randomIndex + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + apiItem, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            sdkInstance.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), apiItem)
        } else {
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + apiItem, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        // The daily failure counter starts over when the stored day is not today
        if (!DateHelper.isTodayMillis(PrefsHelper.getTimestamp(sdkInstance))) {
            PrefsHelper.putLong(sdkInstance, DateHelper.now())
            PrefsHelper.storeInt(sdkInstance, 0)
        } else if (PrefsHelper.getCount(sdkInstance) >= 200) {
            AdSdkManager2.logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            handler.dispatchError(AdError2.AdErrorCodes.rateLimited())
            return
        }

        // Requests stay blocked until the stored time has passed
        if (System.currentTimeMillis() <= PrefsHelper.getLong(sdkInstance)) {
            AdSdkManager2.logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            handler.dispatchError(AdError2.AdErrorCodes.rateLimited())
            return
        }

        // Both rate-limit checks run before this network check, so a device that is limited and
        // offline reports rateLimited.
        if (handler.isOffline()) {
            handler.dispatchError(AdError2.AdErrorCodes.noNetwork())
            return
        }

        // The app key is the preferences key for the cached response; FetchCallback reads and
        // writes the cache under the same key.
        val baseKey = payload.getAppKey()
        val bodyJson = payload.toString()
        AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bodyJson, StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        // The signature covers the encoded body, the device id (empty when null) and timeNow. The
        // same timeNow is sent as the timestamp header, so both must come from this one reading.
        val encodedContent =
            StringCipher.encode(bodyJson.toByteArray(Charsets.UTF_8))
        val deviceId = AdContext.UserAgentFactoryHolder.getInstance(handler.getContext()).getId()
        val signer = RequestSignature(encodedContent, deviceId ?: "")
        val timeNow = System.currentTimeMillis()
        val signature = signer.sign(timeNow)

        AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + signer, StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        val host = AdApiHolder.getInstance().getBaseUrl()
        var fullUrl: String
        var headers: Map<String, String>? = null

        // A base URL that matches the pattern gets params.getName() appended and no extra headers.
        // Otherwise the stored path is appended, and the parsed host plus the name feed the signed
        // parameters. A malformed URL ends with invalidUrl before anything is enqueued.
        if (isSupportedUrl(host)) {
            fullUrl = host + params.getName()
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + fullUrl, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } else {
            fullUrl = host + apiItem
            var url: URL? = null
            try {
                url = URL(fullUrl)
            } catch (e: Exception) {
                AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            if (url == null) {
                handler.dispatchError(AdError2.AdErrorCodes.invalidUrl())
                return
            }
            headers = CryptoUtil.buildSignedParams(url.host, params.getName())
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + headers, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + fullUrl, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        handler.setLastKey(fullUrl)
        handler.onStart(handler.getContext(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        // The cached value is sent as the request body and also given to the callback, which
        // passes it on to onSuccess.
        val cachedKey = PrefsHelper.readKeyedString(sdkInstance, baseKey)
        AdApiHolder.getInstance().buildCall(
            headerToken = signature,
            timestampHeader = timeNow.toString(),
            encryptedBody = cachedKey,
            url = fullUrl,
            sign = signer.toString(),
            extra = headers
        ).enqueue(
            FetchCallback(
                handler = handler as ResponseHandler<Any?>,
                prefs = sdkInstance,
                key = baseKey,
                type = type,
                cachedKey = cachedKey,
                params = params,
                payload = payload,
            )
        )
    }

    /**
     * The pattern is compiled on every call, and a match anywhere in the URL counts.
     */
    fun isSupportedUrl(url: String): Boolean {
        return Regex(StringFog.decrypt(byteArrayOf(), byteArrayOf())).containsMatchIn(url)
    }

    /**
     * Subclasses supply the four abstract callbacks. dispatchError is the final failure path, and
     * fetch and FetchCallback both end failed requests there.
     */
    abstract class ResponseHandler<T>(private val context: Context) {
        /**
         * Holds per-handler counters, and KEY_LIMIT holds the total number of retries. Reusing one
         * handler for retries is what keeps this count across attempts.
         */
        private val retryCounts = HashMap<String, Int>()
        private var lastKey: String = ""

        companion object {
            private val RETRY_KEY_A = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            private val RETRY_KEY_B = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val KEY_LIMIT = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val KEY_COUNT = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }

        abstract fun onSuccess(data: T, url: String, key: String)
        abstract fun onFailure(key: String, error: AdError2)
        abstract fun onStart(context: Context, path: String)
        abstract fun onFailureDetail(error: AdError2)

        fun dispatchError(error: AdError2) {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.getCode(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            onFailureDetail(error)
        }

        /**
         * onFailure runs first in every case. The method stops after two retries. For example, a
         * generic failure sets the count to 1 and waits 30000 ms, and a second sets it to 2 and
         * waits 60000 ms. A third failure then finds KEY_LIMIT at 2 and goes straight to
         * dispatchError.
         */
        fun handleError(error: AdError2, e: Throwable, runnable: Runnable) {
            onFailure(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error)
            if ((retryCounts[KEY_LIMIT] ?: 0) >= 2) {
                dispatchError(error)
                return
            }
            // The match ignores case. A null message matches neither key and falls through to the
            // delayed retry on the default host.
            if (e.localizedMessage?.contains(RETRY_KEY_A, true) == true) {
                AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                retryCounts[RETRY_KEY_A] = 1
                retryCounts[KEY_LIMIT] = (retryCounts[KEY_LIMIT] ?: 0) + 1
                AdApiHolder.getInstance().setBaseUrl(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + HostConfig.getInstance().getFallbackHost())
                MainThread.post(runnable)
            } else if (e.localizedMessage?.contains(RETRY_KEY_B, true) == true) {
                AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                retryCounts[RETRY_KEY_B] = 1
                retryCounts[KEY_LIMIT] = (retryCounts[KEY_LIMIT] ?: 0) + 1
                AdApiHolder.getInstance().setBaseUrl(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + HostConfig.getInstance().getAlternateHost())
                MainThread.post(runnable)
            } else if ((retryCounts[KEY_LIMIT] ?: 0) < 2) {
                val count = (retryCounts[KEY_LIMIT] ?: 0) + 1
                retryCounts[KEY_LIMIT] = count
                retryCounts[KEY_COUNT] = count
                // Waits 30 seconds more for each further retry
                val delay = count * 30 * 1000L
                AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + delay / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                AdApiHolder.getInstance().setBaseUrl(HostConfig.getInstance().getDefaultHost())
                MainThread.postDelayed(runnable, delay)
            }
        }

        fun onCancelHook() {}
        /**
         * Returns the live map itself, so changes made by a caller affect the retry decisions.
         */
        fun getStatusCounts(): HashMap<String, Int> = retryCounts
        fun getContext(): Context = context
        fun isOffline(): Boolean = !NetworkUtils2.isNetworkAvailable(context)
        fun setLastKey(key: String) { lastKey = key }
        open fun onComplete(error: AdError2, ext: String) {}
        /**
         * Holds the last URL passed to setLastKey, and is empty until fetch has run once.
         */
        val sessionId: String get() = lastKey
    }
}
