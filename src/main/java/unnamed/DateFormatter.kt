/*
 * Formats epoch milliseconds as year-month-day-hour:minute:second text, using one SimpleDateFormat
 * instance shared by every caller.
 */
package unnamed

import android.annotation.SuppressLint
import java.text.SimpleDateFormat

object DateFormatter {
    @SuppressLint("SimpleDateFormat")
    private val hourFormat = SimpleDateFormat("HH")

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss")

    fun format(timeMillis: Long): String = dateFormat.format(timeMillis)
}
