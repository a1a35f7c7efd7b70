/*
 * Tells whether the local calendar day differs from the one last stored in the given preferences,
 * recording the current time when it does, so only the first call each day returns true.
 */
package unnamed

import android.content.SharedPreferences
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object DailyCheck {
    private val MILLIS_PER_DAY = TimeUnit.DAYS.toMillis(1L)

    fun isNewDay(sp: SharedPreferences?): Boolean {
        if (sp == null) return false

        val key = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        // A missing entry reads as 0, the epoch, so the first call ever returns true.
        val previous = sp.getPreference(key, 0L)
        val now = System.currentTimeMillis()

        val calPrev = Calendar.getInstance().apply { time = Date(previous) }
        val calNow = Calendar.getInstance().apply { time = Date(now) }

        // Compares year and day of year in the default time zone; 23:59 and 00:01 the next day
        // count as different days.
        val isDifferentDay = (calPrev[Calendar.YEAR] != calNow[Calendar.YEAR] ||
                calPrev[Calendar.DAY_OF_YEAR] != calNow[Calendar.DAY_OF_YEAR])
        if (isDifferentDay) {
            sp.putPreference(key, System.currentTimeMillis())
        }
        return isDifferentDay
    }
}
