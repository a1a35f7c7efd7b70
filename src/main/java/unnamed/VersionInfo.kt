package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings

/**
 * The app's version as installed against the one last acknowledged, the network state, and the
 * screen brightness the game reads and sets.
 */
class VersionInfo private constructor() {
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @Suppress("DEPRECATION")
    fun getVersionCode(): Int {
        val context = appContext ?: return 0
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    private fun prefs() = appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Acknowledges the installed version. */
    fun resetVersion() {
        prefs()?.edit()?.putInt(KEY_VERSION, getVersionCode())?.apply()
    }

    /** Whether the installed version differs from the one last acknowledged; null before init. */
    fun checkVersionState(): Boolean? {
        val prefs = prefs() ?: return null
        return prefs.getInt(KEY_VERSION, -1) != getVersionCode()
    }

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean? {
        val manager = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The brightness of the game's window (0-255), else the system's. */
    fun getBrightness(): Int {
        val window = AdConfig.currentActivity()?.window
        val level = window?.attributes?.screenBrightness ?: -1f
        if (level >= 0) return (level * 255).toInt()
        val context = appContext ?: return 0
        return Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
    }

    fun setBrightness(value: Int) {
        val window = AdConfig.currentActivity()?.window ?: return
        val attributes = window.attributes
        attributes.screenBrightness = value.coerceIn(0, 255) / 255f
        window.attributes = attributes
    }

    companion object {
        private const val PREFS = "version_info"
        private const val KEY_VERSION = "version_code"
        private val lazyInstance by lazy { VersionInfo() }

        fun getInstance(): VersionInfo = lazyInstance
    }
}
