package unnamed

import android.content.Context

/** The application context as the ad code names it: the one the ad SDK core was started with. */
object AppContext {
    @JvmStatic
    fun get(): Context = AdSdkManager2.context

    @JvmStatic
    fun context(): Context = get()
}
