/*
 * Holds decoded text constants and date helpers built on SimpleDateFormat. isDateChanged formats
 * two instants with FORMAT_DATE, splits both strings and compares their first three parts as
 * integers. formatTimestamp and toDate send a timestamp through formatDate and parseDate, so only
 * the fields the pattern keeps survive. Each helper creates its own SimpleDateFormat for every
 * call.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {

    @JvmField
    val TEXT_1 = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val TEXT_2 = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val TEXT_3 = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val FORMAT_DATE = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val TEXT_4 = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val TEXT_5 = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val TEXT_6 = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val TEXT_7 = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val TEXT_8 = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val TEXT_9 = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val TEXT_10 = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    private var formatter = SimpleDateFormat()

    // True when the current date is ahead of the given time's date in any compared part.
    fun isDateChanged(oldTimeDate: Long) = System.currentTimeMillis().let { time ->
        var oDate = ""
        var nDate = ""

        try {
            SimpleDateFormat(FORMAT_DATE).apply {
                oDate = format(Date(oldTimeDate))
                nDate = format(Date(time))
            }

        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }


        val oList = oDate.split(*arrayOf<String>()).toTypedArray()
        val nList = nDate.split(*arrayOf<String>()).toTypedArray()


        // The parts are checked in order and the first larger new part wins. For example, old
        // parts 5,1,9 against new 4,3,2 gives true at the second part.
        if (oList.isNotEmpty() && nList.isNotEmpty()) {
            when {
                Integer.valueOf(nList[0]) > Integer.valueOf(oList[0]) -> true
                Integer.valueOf(nList[1]) > Integer.valueOf(oList[1]) -> true
                Integer.valueOf(nList[2]) > Integer.valueOf(oList[2]) -> true
                else -> false
            }
        }
        else false
    }

    /**
     * Milliseconds become whole minutes by integer division, so 150000 gives 2. The builder
     * holding that number then goes to StringUtils.appendDecrypted.
     */
    fun formatMinutes(interval: Long) = StringUtils.appendDecrypted(
        byteArrayOf(),
        byteArrayOf(),
        java.lang.StringBuilder().append(interval / 60 / 1000)
    )

    fun formatTimestamp(timestamp: Long, format: String?): String = formatDate(toDate(timestamp, format), format)

    /**
     * Formatting and then parsing back drops whatever the pattern omits. A date-only pattern, for
     * instance, yields midnight of that day in the default time zone.
     */
    fun toDate(timestamp: Long, format: String?) = parseDate(formatDate(Date(timestamp), format), format)

    /**
     * Returns null when the text does not match the pattern.
     */
    fun parseDate(date: String?, format: String?) = SimpleDateFormat(format)
        .run {
            try {
                this.parse(date)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }

    /**
     * A null date gives an empty string rather than an exception.
     */
    fun formatDate(date: Date?, format: String?): String = if (date == null) "" else SimpleDateFormat(format).format(date)


}
