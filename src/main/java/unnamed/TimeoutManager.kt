/*
 * Runs delayed tasks on the main thread: startTimeout logs the task's params to every event
 * listener at once, then after ttl seconds logs the callback and elapsed time and hands the
 * callback to every response listener. Until initialize runs, the client key passed along is "".
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Runs the game's report tasks: each waits out its time to live (seconds) and then goes back with
 * its callback JSON to the response listeners. Its log events go to the listeners added here.
 */
class TimeoutManager private constructor() {
    private val listeners = CopyOnWriteArrayList<EventListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var clientKey = ""

    fun initialize(context: Context, config: SdkConfig2) {
        // Each call makes a fresh random key, read again when the delay ends, so initializing
        // mid-wait changes the key on the closing calls.
        clientKey = UUID.randomUUID().toString()
    }

    fun addListener(listener: EventListener) {
        // addIfAbsent ignores a listener already present, while addResponseListener below keeps
        // duplicates, so one added there twice hears each result twice.
        listeners.addIfAbsent(listener)
    }

    fun getClientKey(): String = clientKey

    @JvmOverloads
    fun startTimeout(taskId: Int, callback: JSONObject?, params: JSONObject?, ttl: Int = DEFAULT_TTL_SECONDS) {
        val started = SystemClock.elapsedRealtime()
        listeners.forEach { it.logSimple(taskId, clientKey, params?.toString() ?: "") }
        handler.postDelayed({
            // elapsedRealtime keeps counting through deep sleep; with the default 30 seconds,
            // elapsed is about 30000 ms or more if the main thread was busy.
            val elapsed = SystemClock.elapsedRealtime() - started
            listeners.forEach { it.logWithDuration(taskId, clientKey, callback?.toString() ?: "", elapsed, "") }
            // A null callback reaches the response listeners as an empty object and the log
            // listeners as "".
            responseListeners.forEach { it.onJsonEvent(clientKey, callback ?: JSONObject(), true, taskId) }
        }, TimeUnit.SECONDS.toMillis(ttl.toLong()))
    }

    companion object {
        private const val DEFAULT_TTL_SECONDS = 30
        private val responseListeners = CopyOnWriteArrayList<JsonEventListener>()

        @JvmStatic
        val instance: TimeoutManager by lazy { TimeoutManager() }

        @JvmStatic
        fun addResponseListener(listener: JsonEventListener) {
            responseListeners.add(listener)
        }
    }
}
