/*
 * Handles the OkHttp result of a fetch, turns it into a handler result and keeps the failure
 * counters. onResponse parses the body; on status 200 it resets the consecutive-failure count and
 * uses either the cached content or the new content, chosen by comparing the returned source with
 * the stored one. It then decodes the content and builds an AdConfig2 only when type is AdConfig2.
 * Error results go through handleResult, which raises the counters and notifies the handler.
 * Network failures go to handler.handleError, whose retry runnable calls AdFetcher.fetch again
 * with the same handler.
 */
package unnamed

import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * Keeps every argument of the original fetch so that retryRequest can run the same request again.
 */
class FetchCallback(
    val handler: AdFetcher.ResponseHandler<Any?>,
    val prefs: SharedPrefsEditor,
    val key: String,
    val type: Type,
    val cachedKey: String,
    val params: ConfigEntry,
    val payload: AdRequestInfo,
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        val body = response.body
        // A missing body is reported as unknown without calling incrementCounts, so it counts
        // toward neither limit.
        if (body == null) {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            handler.onCancelHook()
            handler.onComplete(AdError2.AdErrorCodes.unknown(), "")
            handler.dispatchError(AdError2.AdErrorCodes.unknown())
            return
        }

        val json = body.string()

        try {
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + json, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val response = AdResponse.AdResponseParser.parse(json)

            // Only status 200 counts as success; any other status is passed on as the error code.
            if (200 == response.getStatus()) {
                AdSdkManager2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // Resets only the consecutive-failure count; the daily count is left unchanged.
                PrefsHelper.putInt(prefs, 0)
                val storedKey = PrefsHelper.readKeyedString(prefs, key)

                // If the stored source is "a" and the response source is also "a", the cached
                // content replaces what the server sent. On a mismatch the new source is saved,
                // and the content is stored only when it is not empty.
                if (!TextUtils.isEmpty(storedKey) && response.getSource() == storedKey) {
                    AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + storedKey + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + response.getSource() + StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    response.setContent(PrefsHelper.readStringValue(prefs, key))
                } else {
                    AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + storedKey + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + response.getSource() + StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    PrefsHelper.saveString(prefs, response.getSource(), key)
                    if (!TextUtils.isEmpty(response.getContent())) {
                        PrefsHelper.storeString(prefs, response.getContent(), key)
                    }
                }

                // For any type other than AdConfig2, content stays null and the response goes to
                // handleResult with code 200.
                val decoded = String(StringCipher.decode(response.getContent()))
                val content =
                    if (decoded != null && type === AdConfig2::class.java) {
                        AdConfig2.Companion.parse(JSONObject(decoded))
                    } else {
                        null
                    }

                AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + decoded, StringFog.decrypt(byteArrayOf(), byteArrayOf()))

                if (content != null) {
                    AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + content.type + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + content.token + "]", StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    // The session is updated on this thread before onSuccess is posted to the main
                    // thread.
                    AppInfo.getInstance().updateSession(content.type, content.token)
                    MainThread.post {
                        handler.onSuccess(content, response.getContent(), cachedKey)
                    }
                } else {
                    AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + response, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    handleResult(handler, response.getStatus(), response.getMessage(), json)
                }
            } else {
                AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + response, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                handleResult(handler, response.getStatus(), response.getMessage(), json)
            }
        } catch (ex: Exception) {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ex.printStackTrace(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // The raw body goes to onComplete only when rollSample returns true; otherwise an
            // empty string is passed.
            val payload = if (PrefsHelper.rollSample()) json else ""
            val errorCode = AdError2.AdErrorCodes.unknown().errorCode
            handleResult(handler, errorCode, ex.message ?: ex.toString(), payload)
        }
    }

    /**
     * Updates two counters on each failure: the consecutive count, which triggers the block, and
     * the daily count that fetch checks against 200.
     */
    fun incrementCounts() {
        val current = PrefsHelper.getInt(prefs) + 1
        AdSdkManager2.logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + current, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // After 30 failures in a row, requests are blocked for ten minutes
        if (current >= 30) {
            AdSdkManager2.logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            PrefsHelper.writeLong(prefs, System.currentTimeMillis() + 600000L)
            PrefsHelper.putInt(prefs, 0)
        } else {
            PrefsHelper.putInt(prefs, current)
        }

        val newCount = PrefsHelper.getCount(prefs) + 1
        AdSdkManager2.logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + newCount, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        PrefsHelper.storeInt(prefs, newCount)
    }

    /**
     * The last parameter holds whatever text the caller passes, either the body or an empty
     * string, and goes to onComplete unchanged. Counters and onComplete run on the calling thread,
     * and only dispatchError moves to the main thread.
     */
    fun handleResult(
        handler: AdFetcher.ResponseHandler<Any?>,
        code: Int,
        message: String,
        cachedKey: String,
    ) {
        val error = AdError2(code, message)
        incrementCounts()
        handler.onComplete(error, cachedKey)
        MainThread.runOnMainThread {
            handler.dispatchError(error)
        }
    }

    /**
     * All of this work is posted to the main thread. The error code is -11100 and the message is
     * the exception text.
     */
    override fun onFailure(call: Call, e: IOException) {
        MainThread.post {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (e.message ?: e.toString()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            incrementCounts()
            val message = e.message ?: e.localizedMessage ?: StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val error = AdError2(-11100, message)
            handler.handleError(error, e) { retryRequest(params, payload, type, handler) }
        }
    }
    /**
     * Runs fetch again from the start, so the rate limits, the offline check and path selection
     * all apply again.
     */
    private fun retryRequest(
        params: ConfigEntry,
        payload: AdRequestInfo,
        type: Type,
        handler: AdFetcher.ResponseHandler<Any?>,
    ) {
        AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        AdFetcher.fetch(params, payload, type, handler)
    }
}
