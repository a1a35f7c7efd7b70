/*
 * Six callbacks that differ only in what they carry: each has a code, a name and a value, and some
 * add a millisecond count and up to three extra strings.
 */
package unnamed

/** Hears the timeout manager's log events. */
interface EventListener {
    fun logMessage(code: Int, name: String, value: String, extra: String)

    fun logSimple(code: Int, name: String, value: String)

    fun logTimed(code: Int, name: String, value: String, millis: Long, extra: String, extra2: String)

    fun logTimedExtended(code: Int, name: String, value: String, millis: Long, extra: String, extra2: String, extra3: String)

    fun logDetailed(code: Int, name: String, value: String, extra: String, extra2: String, extra3: String)

    fun logWithDuration(code: Int, name: String, value: String, millis: Long, extra: String)
}
