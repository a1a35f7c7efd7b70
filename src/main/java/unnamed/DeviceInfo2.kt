/*
 * Resolves an id from the bundled config once and caches it in a process-wide singleton, falling
 * back to a fixed value and logging a warning when the config entry is missing or empty.
 * getPrefixedId calls fetchId and then chooses one of two prefixes based on whether that fallback
 * was taken.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * The private constructor leaves INSTANCE as the only way to get an object.
 */
class DeviceInfo2 private constructor(){
    companion object {
        @JvmField
        val prefixEnabled: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val prefixDisabled: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val defaultValue: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val fallbackValue: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        /**
         * SYNCHRONIZED makes concurrent first reads of INSTANCE share one object.
         */
        private val instance: Lazy<DeviceInfo2> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceInfo2() }
        val INSTANCE: DeviceInfo2
            get() = instance.value
    }

    private var cachedId: String = ""
    /**
     * Set only in the fallback branch of fetchId, so it is false after a successful config read.
     */
    private var fetched = false

    fun getDefaultId(): String {
        return StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    fun fetchId(): String {
        // The config is read only while cachedId is still empty; later calls return the cached
        // value.
        if (cachedId.isEmpty()) {
            val config = ConfigUtils.getConfig(AdSdkManager2.context)
            val tempId = config.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (tempId.isNullOrEmpty()) {
                cachedId = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                fetched = true
                AdSdkManager2.logWarning(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + cachedId +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            } else {
                cachedId = tempId
            }
        }
        return cachedId
    }

    fun getPrefixedId(): String {
        val id = fetchId()
        // fetchId must run before this check, because it is what sets fetched.
        return if (fetched) {
            prefixEnabled + id
        } else {
            prefixDisabled + id
        }
    }
}

/** The bundled config's reader as DeviceInfo2 names it. */
typealias ConfigUtils = JsonConfigLoader
