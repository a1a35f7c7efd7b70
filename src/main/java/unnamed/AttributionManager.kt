/*
 * Runs attribution on its own background HandlerThread and has an AttributionWorker record
 * requests and flush them. start must come first: it builds the thread, its Handler, a private
 * SharedPreferences file named by a digest of a decoded string, and the worker, then queues one
 * flush for 60 seconds later. attribute passes each request's placement, tag, ad unit id and extra
 * to the worker, and flushes at once when the worker's shouldFlush says so for that placement.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.TimeUnit

object AttributionManager {

    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private var prefs: SharedPreferences? = null
    private var worker: AttributionWorker? = null

    private val intervalMillis = TimeUnit.SECONDS.toMillis(60)
    /**
     * Posted only from start, and it never reposts itself, so it runs at most once per start;
     * attribute removes it before it runs.
     */
    private val periodicTask = object : Runnable {
        override fun run() {
            Logger2.info(
                StringDecoder.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecoder.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            getWorker()?.flush()
        }
    }

    @JvmStatic
    fun getWorker() = worker

    fun start(context: Context, listener: AttJsonListener) {
        Logger2.info(
            StringDecoder.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), StringDecoder.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        thread = HandlerThread(
            StringDecoder.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        ).also { it.start() }
        handler = Handler(thread!!.looper)
        prefs = context.getSharedPreferences(
            DigestUtils
                .digest(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())),
            Context.MODE_PRIVATE
        )
        worker = AttributionWorker(prefs!!, handler!!, listener)
        // Writes the current time only when the stored value, read with default 0, is zero or
        // less, so a later start keeps the first time written.
        if (prefs!!.getPreference(
                StringDecoder.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), 0L
            ) <= 0L
        ) {
            prefs!!.putPreference(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                System.currentTimeMillis()
            )
        }
        handler!!.postDelayed(periodicTask, intervalMillis)
    }

    fun attribute(attributionBuilder: AdRequestConfig) {
        // Before start the worker is null, so the call only logs an error and drops this request.
        if (worker == null) {
            Logger2.error(
                StringDecoder.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecoder.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            return
        }
        // Cancels the pending timed flush, because from here on shouldFlush decides when to flush.
        handler?.removeCallbacks(periodicTask)
        worker!!.record(
            attributionBuilder.placement,
            attributionBuilder.tag,
            attributionBuilder.adUnitId,
            attributionBuilder.extra
        )
        if (worker!!.shouldFlush(attributionBuilder.placement)) {
            Logger2.info(
                StringDecoder.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecoder.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            worker?.flush()
        }
    }
}
