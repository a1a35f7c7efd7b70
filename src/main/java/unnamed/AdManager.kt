/*
 * Serves typed remote configuration values from a lazily created singleton. Each read goes to
 * RemoteConfigManager after an expiry check that reports through the callback. init must run
 * first: it stores the application context and one ConfigSyncer that acts as callback, result sink
 * and listener source, then registers a completion listener with AnalyticsFacade and records a
 * session. Reads before init throw, because the expiry check dereferences appContext with !!.
 */
package unnamed

import android.content.Context
import okhttp3.internal.connection.StringFog

public class AdManager private constructor() : ConfigProvider {

    private var callback: Callback2? = null
    private var sink: PageSink? = null
    private var stateSource: AdListener? = null
    private var appContext: Context? = null
    private var cache: ConfigSyncer? = null

    // Forwards completion from the analytics facade to the current callback.
    private val listener = object : ConstantsHolder.Callback2 {
        // AnalyticsFacade invokes this; if init has not set a callback, it only logs.
        override fun onComplete() {
            Logger2.info(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback?.onReady()
        }
    }

    public companion object AppConfigCompanion {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
         */
        private val instance: Lazy<AdManager> = lazy {
            AdManager()
        }

        public fun getInstance(): AdManager {
            return instance.value
        }
    }

    /**
     * This does not block the read: on expiry it only signals onError, and the caller still
     * returns its value.
     */
    private fun ensureInitialized() {
        val remoteConfigCompanion = RemoteConfigManager.Companion
        val remoteConfig = remoteConfigCompanion.getInstance()
        if (remoteConfig.isExpired(appContext!!)) {
            Logger2.debug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + remoteConfigCompanion.getInstance().getLastTimeText())
            callback?.onError()
        }
    }

    /**
     * The lookup uses the stored application context, not the context passed in.
     */
    override fun getString(context: Context): String {
        ensureInitialized()
        val remoteConfig = RemoteConfigManager.Companion.getInstance()
        return remoteConfig.getCachedValue(appContext!!)
    }

    override fun getInt(context: Context, s: String): Int {
        ensureInitialized()
        return RemoteConfigManager.Companion.getInstance().getConfigInt(context, s)
    }

    override fun getBoolean(context: Context, s: String): Boolean {
        ensureInitialized()
        return RemoteConfigManager.Companion.getInstance().getConfigFlag(context, s)
    }

    override fun getFloat(context: Context, s: String): Float {
        ensureInitialized()
        return RemoteConfigManager.Companion.getInstance().getConfigFloat(context, s)
    }

    public fun init(context: Context?) {
        if (context == null) {
            return
        }
        // A second init replaces the previous syncer in all three roles at once.
        cache = ConfigSyncer(context)
        appContext = context.applicationContext
        callback = cache
        sink = cache
        stateSource = cache

        AnalyticsFacade.notifyListener(listener, false)

        Logger2.info(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // This runs unconditionally on every init, and the assignments above guarantee callback is
        // non-null here.
        callback!!.onError()
        SessionTracker.getInstance().recordSession(context)
    }

    override fun getStringFor(context: Context, s: String): String {
        ensureInitialized()
        return RemoteConfigManager.Companion.getInstance().getConfigString(context, s)
    }

    /**
     * This does nothing before init, since sink is still null. The enabled flag only triggers an
     * immediate postSuccess when a config is already stored.
     */
    override fun setEnabled(resultListener: ResultListener, enabled: Boolean) {
        sink?.let { sink ->
            Logger2.debug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            sink.addResultListener(resultListener)

            if (enabled) {
                val remoteConfig = RemoteConfigManager.Companion.getInstance()
                if (remoteConfig.hasConfig(appContext!!)) {
                    cache?.postSuccess()
                }
            }
        }
    }

    public fun getCache(): ConfigSyncer? {
        return cache
    }

    /**
     * Returns SessionTracker's elapsed milliseconds, not a byte count.
     */
    public fun getTotalBytes(): Long {
        return SessionTracker.getInstance().getElapsedMillis()
    }

    public fun getAppContext(): Context? {
        return appContext
    }

    /**
     * Returns SessionTracker's count directly.
     */
    public fun getMaxEntries(): Int {
        return SessionTracker.getInstance().getCount()
    }
}
