/*
 * Specializes ThrottledCounter with a CounterStore built from the given context and logs its
 * resets, expiries and state changes. lookup copies four thresholds from optional slot settings,
 * with fixed fallbacks, then runs evaluate for the key and caches the outcome in state.
 */
package unnamed

import android.content.Context

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import unnamed.AdConfig2.AdSlotSettings

class AdRequestHandler(context: Context) : ThrottledCounter() {
    override fun getLogTag(): String { return StringFog.decrypt(byteArrayOf(), byteArrayOf()) }
    override fun isEnabled(): Boolean { return true }

    override fun onHit(key: String) {
        super.onHit(key)
    }

    /**
     * store is assigned here, so the overrides below that read it depend on construction having
     * finished.
     */
    init {
        store = CounterStore(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    override fun onReset(key: String) {
        val hits = store.getHits(key, -1)
        val count = store.getMisses(key, -1)
        val logMessage = StringBuilder()
        // The message puts the miss count first, then a decrypted separator, then the hit count.
        log(DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), logMessage, count).append( StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(hits).toString())
    }

    override fun expire(key: String) {
        AdLogger.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()), key, store.getTotal(key))
    }

    /**
     * Settings map onto thresholds as priority to windowMinutes, retryCount to level1Threshold,
     * delay to minSamples and interval to percentThreshold; with null settings the values are 5,
     * 10, 10 and 30.
     */
    override fun lookup(key: String, settings: AdSlotSettings?): Int {
        // state is cleared before the thresholds change, so it never holds a result computed under
        // the previous settings.
        state = 0
        windowMinutes = settings?.priority ?: 5
        level1Threshold = settings?.retryCount ?: 10
        minSamples = settings?.delay ?: 10
        percentThreshold = settings?.interval ?: 30
        state = evaluate(key)
        return state
    }

    override fun onStateChanged(key: String, oldState: Int, newState: Int, newTime: Int, nextRetryTime: Int) {
        AdLogger.logStateChange(StringFog.decrypt(byteArrayOf(), byteArrayOf()), key, oldState, newState, newTime, nextRetryTime)
    }
}
