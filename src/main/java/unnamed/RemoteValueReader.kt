/*
 * Reads a numeric value by key from ObbConfigManager, but only when a boolean flag from the same
 * manager is set. If more than 30 seconds have passed since the last refresh, it gives the manager
 * the context again before reading. The raw string has one substring replaced, is trimmed and is
 * parsed. A cleared flag, a missing value or unparsable text all yield null.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

object RemoteValueReader {
    /**
     * Starts at 0, so the first call always refreshes.
     */
    private var lastFetchTime = 0L
    private const val CACHE_TIMEOUT_MS = 30 * 1000L

    fun getDoubleValue(key: String): Double? {
        if (!ObbConfigManager.getBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
            AdSdkManager2.Log2.logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return null
        }
        // For example, with the last refresh at 10000 ms, a call at 45000 differs by 35000, which
        // is over 30000, so it refreshes. A call at 35000 differs by 25000 and skips.
        if (System.currentTimeMillis() - lastFetchTime > CACHE_TIMEOUT_MS) {
            lastFetchTime = System.currentTimeMillis()
            ObbConfigManager.getInstance().setContext(AdSdkManager2.Log2.context)
            AdSdkManager2.Log2.logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        var str = ObbConfigManager.getValue(key)?.replace(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        AdSdkManager2.Log2.logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + "$key=$str" + "]", StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        // A null value makes the !! throw, and that exception is caught here too, so a missing key
        // returns null.
        return try {
            str!!.trim().toDouble()
        } catch (e: Exception) {
            null
        }
    }
}
