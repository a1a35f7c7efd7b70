package unnamed

import android.content.Context
import kotlin.Lazy
import kotlin.math.absoluteValue
import okhttp3.internal.connection.StringFog

/**
 * Counts sessions in the preferences and remembers when the current one was
 * recorded.
 */
class SessionTracker {
    private var count: Int = 0
    private var prefs: SharedPrefsEditor? = null
    private var lastUpdateMillis: Long = -1L

    /**
     * Increments the stored session count, stamps the current time as
     * lastUpdateMillis, and logs the count.
     */
    fun recordSession(context: Context) {
        prefs = SdkInstanceCache.getInstance(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        count = prefs!!.getInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0) + 1
        prefs!!.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), count)
        lastUpdateMillis = System.currentTimeMillis()
        Logger2.debug(TAG, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), count))
    }

    fun getElapsedMillis(): Long {
        return DateHelper.zeroIfOverHour((System.currentTimeMillis() - lastUpdateMillis).absoluteValue)
    }

    /**
     * Session count read in [recordSession]; 0 until it has been called.
     */
    fun getCount(): Int {
        return this.count
    }

    companion object {
        /**
         * Lazily created shared [SessionTracker] instance.
         */
        private val instanceLazy: Lazy<SessionTracker> = lazy() { SessionTracker() }

        /**
         * Gets the lazily initialized [SessionTracker] instance.
         */
        fun getInstance(): SessionTracker {
            return instanceLazy.value
        }

        private val TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }
}
