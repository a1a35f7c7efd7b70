package unnamed

import android.content.Context

/** The attribution URL last received, kept in the preferences. */
object UrlConfig {
    private const val PREFS = "url_config"

    object defaults {
        const val endpointKey = "endpoint"
    }

    @JvmStatic
    fun save(context: Context?, url: String) {
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putString(defaults.endpointKey, url)?.apply()
    }
}
