package unnamed

import android.content.Context

object FeatureFlags {
    /** The SDK starts only with its bundled config, which the modules it starts read. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = JsonConfigLoader.getConfig(context) != null
}
