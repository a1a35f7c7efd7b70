package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * A named configuration entry together with its list of items.
 */
class ConfigEntry(
    val name: String,
    val items: List<String>,
) {
    companion object {
        fun createDefault(): ConfigEntry {
            return ConfigEntry(StringFog.decrypt(byteArrayOf(), byteArrayOf()), DefaultSettings.defaultItems())
        }
    }
}
