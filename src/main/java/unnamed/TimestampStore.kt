/*
 * Remembers per-key wall-clock times in an in-memory map, shared through a lazily created
 * singleton; each stored key is field followed by key.
 */
package unnamed

class TimestampStore {
    private val timestamps = mutableMapOf<String, Long>()

    fun elapsedSince(key: String, field: String): Long {
        val key = field + key
        // A key that was never recorded counts from 0, so the result is the current epoch
        // milliseconds.
        val timestamp = timestamps[key] ?: 0L
        return System.currentTimeMillis() - timestamp
    }

    fun recordTime(key: String, field: String) {
        val key = field + key
        timestamps[key] = System.currentTimeMillis()
    }

    companion object {
        @get:JvmName("lazyInstance")
        val instance: TimestampStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TimestampStore() }

        @JvmStatic
        fun getInstance(): TimestampStore = instance
    }
}
