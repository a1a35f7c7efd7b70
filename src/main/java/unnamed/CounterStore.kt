/*
 * Keeps per-ad-unit counters in one private preferences file per layer name. Each value is stored
 * under the unit key plus a suffix such as "#hits", so one file holds every unit's counters. Each
 * increment reads the stored value, adds to it, writes it back and returns the new value.
 */
package unnamed

import android.content.Context

/** The persistent counters of one throttling layer, per ad unit, in a preferences file of its own. */
class CounterStore(context: Context, name: String) {
    private val prefs = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Example: with key "u1" and 3 stored under "u1#hits", a delta of 2 writes and returns 5.
     * apply() saves to disk in the background.
     */
    private fun add(key: String, counter: String, delta: Int): Int {
        val value = prefs.getInt(key + counter, 0) + delta
        prefs.edit().putInt(key + counter, value).apply()
        return value
    }

    fun incrementHits(key: String, delta: Int): Int = add(key, HITS, delta)

    fun incrementTotal(key: String, delta: Int): Int = add(key, TOTAL, delta)

    fun incrementMisses(key: String, delta: Int): Int = add(key, MISSES, delta)

    fun incrementAccess(key: String) {
        add(key, ACCESS, 1)
    }

    fun getHits(key: String, default: Int = 0): Int = prefs.getInt(key + HITS, default)

    fun getMisses(key: String, default: Int = 0): Int = prefs.getInt(key + MISSES, default)

    fun getTotal(key: String): Int = prefs.getInt(key + TOTAL, 0)

    fun getCount(key: String): Int = prefs.getInt(key + ACCESS, 0)

    /**
     * Returns the plain access count; no time window is applied here.
     */
    fun getWindowCount(key: String): Int = getCount(key)

    /**
     * Returns 0 until setTimestamp has stored a time for the key.
     */
    fun getTimestamp(key: String): Long = prefs.getLong(key + TIME, 0L)

    fun setTimestamp(key: String, time: Long) {
        prefs.edit().putLong(key + TIME, time).apply()
    }

    private companion object {
        const val HITS = "#hits"
        const val MISSES = "#misses"
        const val TOTAL = "#total"
        const val ACCESS = "#access"
        const val TIME = "#time"
    }
}
