package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * A named configuration entry together with its list of items.
 */
class ConfigEntry(
    private val name: String,
    private val items: List<String>,
) {
    fun getName(): String = name

    fun getItems(): List<String> = items

    companion object {
        fun getDefault(): ConfigEntry {
            return ConfigEntry(StringFog.decrypt(byteArrayOf(), byteArrayOf()), DefaultSettings.defaultItems())
        }
    }
}
