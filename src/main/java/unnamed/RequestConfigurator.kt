/*
 * Extends ThrottledCounter with storage in a CounterStore opened under a decoded name. Each lookup
 * loads thresholds from the slot's AdConfig2 settings, or defaults, and then lets the base class
 * evaluate the slot. The override hooks only write log messages with store counts.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class RequestConfigurator(context: Context) : ThrottledCounter() {

    init {
        store = CounterStore(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    override fun getLogTag(): String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    override fun isEnabled(): Boolean = true

    override fun lookup(
        slotId: String,
        settings: AdConfig2.AdSlotSettings?
    ): Int {
        // state is zeroed before the thresholds are loaded, so evaluate does not start from the
        // previous slot's result.
        state = 0
        // Null settings, or a null field, fall back field by field. With null settings the values
        // are window 5, level-one threshold 80, minimum samples 10 and percent 30.
        windowMinutes = settings?.timeout ?: 5
        level1Threshold = settings?.maxHeight ?: 80
        minSamples = settings?.quality ?: 10
        percentThreshold = settings?.bitrate ?: 30

        // The evaluated level is both kept in state and returned.
        state = evaluate(slotId)

        return state
    }

    override fun onStateChanged(
        slotId: String,
        oldLevel: Int,
        newLevel: Int,
        remaining: Int,
        windowMinutes: Int
    ) {
        AdLogger.logStateChange(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            slotId, oldLevel, newLevel, remaining, windowMinutes
        )
    }

    override fun onReset(slotId: String) {
        // Hits and misses are read with -1 passed as the second argument.
        val hits = store.getHits(slotId, -1)
        val misses = store.getMisses(slotId, -1)
        // The message is misses, then a decoded separator, then hits.
        log(
            DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), StringBuilder(), misses)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(hits)
                .toString()
        )
    }

    override fun expire(slotId: String) {
        // Logs the slot id together with its current stored count.
        AdLogger.log(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            slotId,
            store.getCount(slotId)
        )
    }
}
