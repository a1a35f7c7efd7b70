/*
 * Exposes a lazily created CoreSdk singleton that forwards calls to the AdInfoManager singleton
 * once init has run. init stores the context and manager a single time and sets the initialized
 * flag. Each other method checks that flag first. Before init, it logs an error and returns a
 * fallback: an empty string, -1, false or this. After init, it delegates to the manager.
 */
package unnamed

import android.content.Context
import android.util.Log
import okhttp3.internal.connection.StringFog

class CoreSdk {
    private var context: Context? = null
    private var initialized = false
    private var manager: AdInfoProvider? = null

    fun getVersion(): String {
        if (!initialized) {
            Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return ""
        }
        return manager?.getVersion() ?: ""
    }

    fun getCacheSize(): Long {
        if (!initialized) {
            Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return -1
        }
        // Returns 0 when no manager is set, which is distinct from the -1 returned before init.
        return manager?.getCacheAge(context!!) ?: 0L
    }

    fun init(context: Context?) {
        // Repeat calls return at once, so the first context passed in is the one kept.
        if (initialized) return
        AdInfoManager.getInstance().init(context!!)
        manager = AdInfoManager.getInstance()
        this.context = context
        initialized = true
    }

    fun isEnabled(): Boolean {
        if (!initialized) {
            Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return false
        }
        return manager?.isEnabled() ?: false
    }

    /**
     * Passes the event to the manager's report and returns this, so calls can be chained even
     * before init.
     */
    fun configure(event: AdEvent2): CoreSdk {
        if (!initialized) {
            Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return this
        }
        manager?.report(event)
        return this
    }

    companion object {
        @JvmField
        val TAG: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        private val lazyInstance by lazy { CoreSdk() }
        fun getInstance(): CoreSdk = lazyInstance

        @JvmName("lazyInstanceOrCreate")
        fun getLazyInstance(): CoreSdk = getInstance()
    }
}
