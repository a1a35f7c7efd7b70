package unnamed

import android.content.Context
import java.io.File
import java.util.Properties

/**
 * Switches read from the app's OBB folder: `key=value` lines in config.properties there, read again
 * whenever a context is set. The store's hash tells readers that the values changed.
 */
class ObbConfigManager private constructor() {
    private val values = Properties()
    private var storeHash = 0

    fun setContext(context: Context?) {
        val dir = context?.obbDir ?: return
        val loaded = Properties()
        try {
            File(dir, FILE_NAME).inputStream().use { loaded.load(it) }
        } catch (e: Exception) {
            // no file: no switches
        }
        synchronized(values) {
            values.clear()
            values.putAll(loaded)
            storeHash = values.hashCode()
        }
    }

    fun keys(): Iterable<String>? = synchronized(values) { values.stringPropertyNames().toList() }

    fun getString(key: String): String? = synchronized(values) { values.getProperty(key) }

    companion object {
        private const val FILE_NAME = "config.properties"
        private val instance = ObbConfigManager()

        @JvmStatic
        fun getInstance(): ObbConfigManager = instance

        @JvmStatic
        fun init(context: Context) = instance.setContext(context)

        @JvmStatic
        fun getValue(key: String): String? = instance.getString(key)

        @JvmStatic
        fun getBoolean(key: String): Boolean = toBoolean(getValue(key))

        @JvmStatic
        fun getStoreHash(): Int = instance.storeHash

        /** Whether the value says true. */
        @JvmStatic
        fun toBoolean(value: String?): Boolean = value.equals("true", ignoreCase = true)

        /** Whether the value is a truth value at all: true or false. */
        @JvmStatic
        fun isTrueValue(value: String?): Boolean = toBoolean(value) || value.equals("false", ignoreCase = true)
    }
}
