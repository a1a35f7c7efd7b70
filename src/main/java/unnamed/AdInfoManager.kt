/*
 * Connects ad reporting and config lookups to shared singletons through one lazily created
 * instance. Calling init with a non-null context stores the application context and takes the
 * AdManager cache as the event listener. Until then, report drops events, and getCacheAge and
 * getVersion throw on the null context.
 */
package unnamed

import android.content.Context
import okhttp3.internal.connection.StringFog

class AdInfoManager private constructor() : AdInfoProvider {
    private var appContext: Context? = null
    private var adManager: ConfigSyncer? = null
    private var listener: AdListener? = null

    companion object {
        private val instanceLazy: Lazy<AdInfoManager> = lazy { AdInfoManager() }

        /**
         * The instance is created on first access and reused after that.
         */
        fun getInstance(): AdInfoManager = instanceLazy.value
    }

    /**
     * Events are forwarded only when init has set a listener.
     */
    override fun report(y: AdEvent2) {
        if (listener != null) {
            Logger2.debug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener?.report(y)
        }
    }

    fun init(context: Context?) {
        if(context != null) {
            appContext = context.applicationContext
            adManager = AdManager.getInstance().getCache()
            listener =adManager
        }
        return
    }

    /**
     * The context argument is ignored, and the context stored by init is used instead.
     */
    override fun getCacheAge(context:Context): Long {
        return RemoteConfigManager.getInstance().getServerTimeMillis(appContext!!)
    }

    override fun getVersion(): String {
        return RemoteConfigManager.getInstance().getConfigName(appContext!!)!!
    }

    override fun isEnabled(): Boolean {
        return RemoteConfigManager.getInstance().hasServerTime()
    }
}
