/*
 * Tracks per-key hits, misses and totals in a CounterStore and turns them into a throttling state.
 * Subclasses call evaluate, which checks in order the window count against level1Threshold, an
 * active cooldown of windowMinutes since the stored timestamp, then the hit percentage once total
 * reaches minSamples. Reaching a limit sets state and calls recordAccess, which stamps the time
 * that starts the next cooldown. state is one field shared by every key.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

abstract class ThrottledCounter : CacheLayer {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var store: CounterStore

    /**
     * Cooldown length; evaluate multiplies it by 60000L, so 10 gives 600000 ms, computed as a Long
     * so it cannot overflow an Int.
     */
    var windowMinutes: Int = 0
    var level1Threshold: Int = 0
    var minSamples: Int = 0
    var percentThreshold: Int = 0

    /**
     * This class only ever moves it to STATE_DISABLED or STATE_WARNING, so once raised it is
     * returned unchanged by later evaluate calls that reach no limit.
     */
    var state: Int = STATE_NORMAL

    abstract fun getLogTag(): String

    abstract fun expire(key: String)

    abstract fun onStateChanged(key: String, state: Int, windowCount: Int, totalCount: Int, hitCount: Int)

    abstract fun onReset(key: String)
    override fun onHit(key: String) {
        if (!isEnabled()) return

        // Hits and total both advance here; onMiss advances only misses, so it leaves the total
        // that evaluate reads unchanged.
        val hits = store.incrementHits(key, 1)
        val total = store.incrementTotal(key, 1)

        log(
            DecodedIntAppender.append(
                byteArrayOf(), byteArrayOf(),
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key),
                hits
            ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(total).toString()
        )
    }

    override fun onMiss(key: String) {
        if (!isEnabled()) return

        val misses = store.incrementMisses(key, 1)

        log(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(misses).toString()
        )
    }

    /**
     * Stamps the current time, which evaluate treats as the start of a cooldown, and passes fresh
     * counts to onStateChanged when state is not STATE_NORMAL; both callers in evaluate set a
     * non-normal state first, so they always notify.
     */
    protected fun recordAccess(key: String) {
        store.incrementAccess(key)
        store.setTimestamp(key, System.currentTimeMillis())

        val windowCount = store.getCount(key)
        val total = store.getTotal(key)
        val hits = store.getHits(key)

        if (state != STATE_NORMAL) {
            onStateChanged(key, state, windowCount, total, hits)
        }

        if (AdSdkManager2.isLoggingEnabled()) {
            val timestamp = store.getTimestamp(key)
            val builder = LogBuilder3.begin('[', key)
            log(
                DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), builder, windowCount)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(
                        if (timestamp == 0L) StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        else DateUtils.formatTimestamp(timestamp, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    ).toString()
            )
        }
    }

    protected fun evaluate(key: String): Int {
        // A disabled counter leaves the store untouched and reports whatever state already holds.
        if (!isEnabled()) return state

        val windowCount = store.getWindowCount(key)

        log(
            DecodedIntAppender.append(
                byteArrayOf(), byteArrayOf(),
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key),
                windowCount
            ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(level1Threshold).toString()
        )

        // A threshold below 1 turns this check off.
        if (level1Threshold in 1..windowCount) {
            // Example: level1Threshold 5 with windowCount 5 disables; windowCount 4 falls through.
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            state = STATE_DISABLED
            recordAccess(key)
            return state
        }

        val timestamp = store.getTimestamp(key)
        val now = System.currentTimeMillis()

        if (AdSdkManager2.isLoggingEnabled()) {
            log(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(
                        if (timestamp == 0L) StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        else DateUtils.formatTimestamp(timestamp, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    )
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(DateUtils.formatTimestamp(now, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(windowMinutes)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
        }

        if (timestamp != 0L) {
            // Example: windowMinutes 10 and stamp T: at T+300000 the cooldown holds and the key is
            // expired; from T+600000 the stamp is cleared, onReset runs and checks continue.
            if (now < windowMinutes * 60000L + timestamp) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                state = STATE_WARNING
                expire(key)
                return state
            }
            store.setTimestamp(key, 0)
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            onReset(key)
        }

        val total = store.getTotal(key)
        log(
            DecodedIntAppender.append(
                byteArrayOf(), byteArrayOf(),
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key),
                total
            ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(minSamples).toString()
        )

        // With too few samples it returns before the division and keeps any earlier state.
        if (total < minSamples) return state

        val hits = store.getHits(key)
        // Truncates toward zero, so 3 hits of 7 gives 42. With total 0, which gets here only when
        // minSamples is at most 0, the NaN converts to 0.
        val currentPercent = (hits.toFloat() / total * 100).toInt()

        val builder = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(hits)
            .append('/').append(total)
        log(
            DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), builder, currentPercent)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(percentThreshold).toString()
        )

        // Example: 42 against percentThreshold 40 warns and restamps, starting a new cooldown.
        if (currentPercent >= percentThreshold) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            state = STATE_WARNING
            recordAccess(key)
            return state
        }

        return state
    }

    fun log(message: String) {
        // Every message gets the subclass's tag as a prefix.
        AdSdkManager2.logInfo(getLogTag() + message, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    companion object {
        internal const val STATE_NORMAL = 0
        internal const val STATE_WARNING = 2
        internal const val STATE_DISABLED = 1
    }
}
