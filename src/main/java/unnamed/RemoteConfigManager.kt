package unnamed

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The remote config as last received: a JSON object kept in the app's preferences with the time it
 * came and the server's time then, and the host it is taken from. The first commit names no endpoint
 * that sends it, so until one does the store stays as it is.
 */
class RemoteConfigManager private constructor() {
    private var host = ""
    private var config: JSONObject? = null
    private var savedAt = 0L
    private var serverTime = 0L

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Reads the host and the last config back from the preferences. */
    @Synchronized
    fun loadCurrentHost(context: Context) {
        val prefs = prefs(context)
        host = prefs.getString(KEY_HOST, host) ?: ""
        config = prefs.getString(KEY_CONFIG, null)?.let { runCatching { JSONObject(it) }.getOrNull() }
        savedAt = prefs.getLong(KEY_SAVED_AT, 0L)
        serverTime = prefs.getLong(KEY_SERVER_TIME, 0L)
    }

    @Synchronized
    fun setCurrentHost(host: String) {
        this.host = host
    }

    private fun config(context: Context): JSONObject {
        if (config == null && savedAt == 0L) loadCurrentHost(context)
        return config ?: JSONObject()
    }

    fun getConfigInt(context: Context, key: String): Int = config(context).optInt(key)

    fun getConfigFlag(context: Context, key: String): Boolean = config(context).optBoolean(key)

    fun getConfigFloat(context: Context, key: String): Float = config(context).optDouble(key, 0.0).toFloat()

    fun getConfigString(context: Context, key: String): String = config(context).optString(key)

    fun getConfigLink(context: Context, key: String): String = getConfigString(context, key)

    /** The names of the config's values. */
    fun getConfigArray(context: Context): JSONArray = config(context).names() ?: JSONArray()

    fun getConfigVersion(): String = savedAt.toString()

    fun getConfigName(context: Context): String? = host.ifEmpty { null }

    fun hasConfig(context: Context): Boolean = config(context).length() > 0

    /** Whether the config is missing or older than a day. */
    fun isExpired(context: Context): Boolean =
        !hasConfig(context) || System.currentTimeMillis() - savedAt > TimeUnit.DAYS.toMillis(1)

    fun getCachedValue(context: Context): String = config(context).toString()

    fun getLastTimeText(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(savedAt))

    fun getServerTimeMillis(context: Context): Long {
        config(context)
        return serverTime
    }

    fun hasServerTime(): Boolean = serverTime > 0

    companion object {
        private const val PREFS = "remote_config"
        private const val KEY_HOST = "host"
        private const val KEY_CONFIG = "config"
        private const val KEY_SAVED_AT = "saved_at"
        private const val KEY_SERVER_TIME = "server_time"
        private val lazyInstance by lazy { RemoteConfigManager() }

        fun getInstance(): RemoteConfigManager = lazyInstance

        fun getInstanceLazy(): RemoteConfigManager = getInstance()

        @get:JvmName("instance")
        val instance: RemoteConfigManager
            get() = lazyInstance
    }
}
