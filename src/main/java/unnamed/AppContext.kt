package unnamed

import android.content.Context

/**
 * The application context as the ad code names it: the one the ad SDK core was started with. Before
 * the core is up it is the game activity's, which the registry knows from the start: AdViewManager's
 * slot controllers start the core with it.
 */
object AppContext {
    @JvmStatic
    fun get(): Context = try {
        AdSdkManager2.context
    } catch (notStarted: UninitializedPropertyAccessException) {
        AdConfig.currentActivity()?.applicationContext ?: throw notStarted
    }

    @JvmStatic
    fun context(): Context = get()
}
