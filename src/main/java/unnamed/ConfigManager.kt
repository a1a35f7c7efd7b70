package unnamed

import android.content.Context
import android.util.Log

import okhttp3.internal.connection.StringFog

/**
 * High-level configuration manager that delegates reads/writes to a ConfigProvider.
 */
class ConfigManager {
    companion object {
        // log tag
        @JvmField
        val logTag: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        // lazy singleton holder
        private val instanceLazy: Lazy<ConfigManager> = lazy { ConfigManager() }

        /**
         * Get the singleton instance.
         */
        fun getInstance(): ConfigManager = instanceLazy.value

        fun getInstanceLazy(): ConfigManager = getInstance()
    }

    // reference to the provider which stores/reads config values
    private var provider: ConfigProvider? = null

    // application context used by the provider
    private var appContext: Context? = null

    // whether this manager was initialized
    private var initialized = false

    /**
     * Initialize the config manager with the AdManager provider and the given context.
     */
    fun initialize(context: Context?) {
        if (initialized) return
        val provider = AdManager.getInstance()
        provider.init(context!!)
        this.provider = AdManager.getInstance()
        this.appContext = context
        initialized = true
    }

    /**
     * Set a boolean option on the provider.
     */
    fun setOption(key: ResultListener, enabled: Boolean): ConfigManager {
        if (!initialized) {
            Log.e(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return this
        }
        provider?.setEnabled(key, enabled)
        return this
    }

    /**
     * Retrieve the config link from RemoteConfigManager as a string.
     */
    fun getSystemProperty(): String {
        if (!initialized) {
            Log.e(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return ""
        }

        val x = RemoteConfigManager.getInstance().getConfigLink(appContext!!, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        return x.toString()
    }

    /**
     * Retrieve a float value from the provider.
     */
    fun getFloat(key: String): Float {
        if (!initialized) {
            Log.e(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return -1f
        }
        return provider?.getFloat(appContext!!, key) ?: -1f
    }

    /**
     * Retrieve a boolean value from the provider.
     */
    fun getBoolean(key: String): Boolean {
        if (!initialized) {
            Log.e(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return false
        }
        return provider?.getBoolean(appContext!!, key) ?: false
    }

    /**
     * Return the default string from the provider.
     */
    fun getDefaultString(): String {
        if (!initialized) {
            Log.e(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return ""
        }
        return provider!!.getString(appContext!!)
    }

    /**
     * Retrieve an integer value from the provider.
     */
    fun getInt(key: String): Int {
        if (!initialized) {
            Log.e(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return -1
        }
        return provider?.getInt(appContext!!, key) ?: -1
    }

    /**
     * Retrieve a string value from the provider.
     */
    fun getString(key: String): String {
        if (!initialized) {
            Log.e(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return ""
        }
        return provider?.getStringFor(appContext!!, key) ?: ""
    }

    /**
     * Pass the given value on to RemoteConfigManager.
     */
    fun removeKey(key: String) {
        RemoteConfigManager.getInstance().setCurrentHost(key)
    }

    fun getLabel() : String {
        return StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }
}
