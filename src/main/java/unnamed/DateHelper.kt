/*
 * Time helpers on the device clock and its default time zone.
 */
package unnamed

import java.util.Calendar
import java.util.concurrent.TimeUnit

object DateHelper {
    /**
     * 3,600,000 ms: exactly an hour is kept, one millisecond more gives 0.
     */
    private val HOUR_MILLIS = TimeUnit.HOURS.toMillis(1)

    /** The duration, or 0 when it is longer than an hour. */
    @JvmStatic
    fun zeroIfOverHour(millis: Long): Long = if (millis > HOUR_MILLIS) 0L else millis

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    @JvmStatic
    fun isTodayMillis(millis: Long): Boolean {
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        val today = Calendar.getInstance()
        // Year and day of year are compared locally, so 23:59 and 00:01 the next day differ.
        return then[Calendar.YEAR] == today[Calendar.YEAR] && then[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]
    }
}
