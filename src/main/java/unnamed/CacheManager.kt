/*
 * Holds two cache layers plus per-key slot settings, and picks a fallback string from those
 * settings depending on which layer misses a key. Callers run init for each key first: it records
 * the key's settings, and only on the first call it builds both layers and may replace the two
 * type keys with values from ObbConfigManager. readWithFallback then asks getValue and returns its
 * value, or the given prefix when that value is empty. discardByType and removeByType send a key
 * to the layer whose type key matches. The companion also keeps a shared slot-to-placement map and
 * a fixed load timeout.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.AbstractMap.SimpleImmutableEntry

import unnamed.AdConfig2 as AdSlotConfig

internal class CacheManager private constructor() {
    companion object COMPANION {
        @JvmField
        val TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        /**
         * Lives in the companion, so setup happens once per process, and later init calls only
         * register their settings.
         */
        private var initialized: Boolean = false
        /**
         * Routes discardByType and removeByType to primaryCache, and only init can overwrite it.
         */
        var primaryKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            private set
        var secondaryKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            private set
        /**
         * The synchronized lazy makes concurrent first calls to getInstance receive the same
         * instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CacheManager() }
        fun getInstance(): CacheManager {
            return instanceLazy.value
        }

        fun log(tag: String, message: String) {
            AdSdkManager2.logInfo(message, tag)
        }

        // The waterfall's side (AdQueueManager): how long one adapter load may take, and which
        // placement each slot last asked an adapter for.
        val entries = LinkedHashMap<String, Map.Entry<String, String>>()

        fun getTimeoutMillis(): Long = 30_000L

        /**
         * Tracking the same slot again replaces its entry but keeps the slot's first insertion
         * position in the LinkedHashMap.
         */
        fun track(slotId: String, placement: String) {
            entries[slotId] = SimpleImmutableEntry(slotId, placement)
        }

        fun remove(slotId: String) {
            entries.remove(slotId)
        }
    }

    private var appContext: Context? = null
    private var primaryCache: CacheLayer? = null
    private var secondaryCache: CacheLayer? = null
    /**
     * A later init for the same key replaces its settings, and null settings are stored as given.
     */
    private val callbacks = HashMap<String, AdSlotConfig.AdSlotSettings?>()

    // Picks a value from the slot settings depending on which cache layers miss the key.
    private fun getValue(key: String): String? {
        val callback = callbacks[key]
        // A lookup result of 0 counts as a hit, and a missing primary layer counts as a miss.
        val hit1 = primaryCache?.let { it.lookup(key, callback) == 0 } ?: false
        // While the secondary layer exists but is not ready, only the primary result decides: a
        // hit returns null, and a miss returns description, or label when description is null or
        // empty.
        if (secondaryCache != null && !secondaryCache!!.isReady()) {
            var primaryValue: String? = null
            if (!hit1) {
                primaryValue = callback?.description
                log(TAG, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), primaryValue))
            }
            if (!hit1 && primaryValue.isNullOrEmpty()) {
                val label = callback?.label
                log(TAG, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), label))
                return label
            }
            return primaryValue
        }

        // A missing secondary layer counts as a miss, so with no secondary layer a primary hit
        // yields path.
        val hit2 = secondaryCache != null && secondaryCache!!.lookup(key, callback) == 0
        // Both miss gives label, a primary-only miss gives description, a secondary-only miss
        // gives path, and both hit gives null; for example, primary 0 with secondary 1 returns
        // path.
        if (!hit1 && !hit2) {
            val label = callback?.label
            log(TAG, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), label))
            return label
        }
        if (!hit1) {
            val description = callback?.description
            log(TAG, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), description))
            return description
        }
        if (!hit2) {
            val path = callback?.path
            log(TAG, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), path))
            return path
        }
        log(TAG, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        return null
    }

    fun discardByType(key: String, type: String) {
        // If both type keys are equal, the primary layer wins, and a type matching neither key
        // does nothing.
        if (type == primaryKey) {
            primaryCache?.evict(key)
        } else if (type == secondaryKey) {
            secondaryCache?.evict(key)
        }
    }

    fun removeByType(key: String, type: String) {
        if (type == primaryKey) {
            primaryCache?.remove(key)
        } else if (type == secondaryKey) {
            secondaryCache?.remove(key)
        }
    }

    fun init(context: Context, key: String, callback: AdSlotConfig.AdSlotSettings?) {
        callbacks[key] = callback
        // The settings are stored before this check, so keys registered after the first init still
        // get their own fallbacks.
        if (initialized) return
        appContext = context.applicationContext
        primaryCache = RequestConfigurator(context)
        secondaryCache = AdRequestHandler(context)
        if (AdSdkManager2.isSupported()) {
            val primary = ObbConfigManager.getValue(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // A null or empty config value keeps the current key.
            if (!TextUtils.isEmpty(primary)) {
                primaryKey = primary!!
                log(TAG, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), primary))
            }
            val secondary = ObbConfigManager.getValue(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (!TextUtils.isEmpty(secondary)) {
                secondaryKey = secondary!!
                log(TAG, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), secondary))
            }
        }
        log(TAG, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), primaryKey, secondaryKey))
        initialized = true
    }

    fun readWithFallback(key: String, prefix: String): String? {
        val value = getValue(key)
        // TextUtils.isEmpty treats null and an empty string alike, so both return prefix.
        if (!TextUtils.isEmpty(value)) {
            val builder = StringBuilder()
            log(TAG, builder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(prefix).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(value).toString())
            return value
        }
        log(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        return prefix
    }
}
