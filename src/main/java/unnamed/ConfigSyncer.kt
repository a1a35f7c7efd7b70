package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the game's listeners how the remote config stands: ready (success), missing or stale
 * (failure), and its server time. Answers go out on the main thread; a result listener hears once.
 */
class ConfigSyncer(context: Context) : Callback2, PageSink, AdListener {
    private val appContext = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private val resultListeners = CopyOnWriteArrayList<ResultListener>()

    override fun onReady() = postSuccess()

    override fun onError() {
        handler.post {
            for (listener in resultListeners) {
                resultListeners.remove(listener)
                listener.onFailed(null, "")
            }
        }
    }

    override fun addResultListener(listener: ResultListener) {
        resultListeners.add(listener)
    }

    override fun report(event: AdEvent2) {
        val time = RemoteConfigManager.getInstance().getServerTimeMillis(appContext)
        handler.post { event.onTimestamp(time) }
    }

    fun postSuccess() {
        handler.post {
            for (listener in resultListeners) {
                resultListeners.remove(listener)
                listener.onSuccess()
            }
        }
    }
}
