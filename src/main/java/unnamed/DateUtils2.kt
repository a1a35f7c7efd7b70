/*
 * Formats an epoch-millisecond timestamp using the default locale, building a new SimpleDateFormat
 * on each call.
 */
@file:JvmName("DateUtils2")

package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.formatDate(
    format: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
): String {
    val date = Date(this)
    return SimpleDateFormat(format, Locale.getDefault()).format(date)
}
