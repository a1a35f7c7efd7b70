package unnamed

import android.util.Log

/** An exception's stack trace as text, for the log (BidAdManager). */
object ErrorFormatter {
    fun stackTraceOf(e: Throwable): String = Log.getStackTraceString(e)
}
