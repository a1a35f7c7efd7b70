package unnamed

import android.content.Context

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdRequestHandler(context: Context) : ThrottledCounter() {
    override fun getLogTag(): String { return StringFog.decrypt(byteArrayOf(), byteArrayOf()) }
    override fun supportsCaching(): Boolean { return true }

    override fun onHit(key: String) {
        super.onHit(key)
    }

    init {
        store = CounterStore(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    override fun onReset(key: String) {
        val hits = getStore().getHits(key, -1)
        val count = getStore().getMisses(key, -1)
        val logMessage = StringBuilder()
        log(DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), logMessage, count).append( StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(hits).toString())
    }

    override fun expire(key: String) {
        AdLogger.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()), key, getStore().getTotal(key))
    }

    override fun requestAd(key: String, settings: AdSlotSettings?): Int {
        requestCount = 0
        timeWindow = settings?.getPriority() ?: 5
        capacity = settings?.getRetryCount() ?: 10
        refillRate = settings?.getDelay() ?: 10
        interval = settings?.getInterval() ?: 30
        requestCount = evaluate(key)
        return requestCount
    }

    override fun onStateChanged(key: String, oldState: Int, newState: Int, newTime: Int, nextRetryTime: Int) {
        AdLogger.logStateChange(StringFog.decrypt(byteArrayOf(), byteArrayOf()), key, oldState, newState, newTime, nextRetryTime)
    }
}
