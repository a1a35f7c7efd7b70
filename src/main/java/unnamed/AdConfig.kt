package unnamed

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The game-bridge registry: the bridges that answer the game's calls, the game's own listener that
 * the program's events go to, and the game's current activity, whose lifecycle the game forwards here
 * and which goes on to the bridges that observe it.
 */
object AdConfig : ActivityLifecycleObserver {
    @JvmField
    val listeners = CopyOnWriteArrayList<EventListener2>()

    @JvmField
    val instance: AdConfig = this

    @JvmStatic
    var eventListener: EventListener2? = null

    private var activity: WeakReference<Activity>? = null

    @JvmStatic
    fun register(listener: EventListener2) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun currentActivity(): Activity? = activity?.get()

    /** The version of the app the bridges serve (its version code), as the device report lists it. */
    fun getVersion(): String = VersionInfo.getInstance().getVersionCode().toString()

    /** The game's answer for an int value, 0 when it gives none. */
    @JvmStatic
    fun getInt(key: String, index: Int, extra: String): Int = eventListener?.getInt(key, index, extra) ?: 0

    private fun observers() = listeners.filterIsInstance<ActivityLifecycleObserver>()

    override fun onActivityCreated(activity: Activity) {
        this.activity = WeakReference(activity)
        observers().forEach { it.onActivityCreated(activity) }
    }

    override fun onActivityFocusChanged(activity: Activity, hasFocus: Boolean) {
        observers().forEach { it.onActivityFocusChanged(activity, hasFocus) }
    }

    override fun onActivityStarted(activity: Activity) {
        observers().forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        observers().forEach { it.onActivityStopped(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        observers().forEach { it.onActivityDestroyed(activity) }
        if (currentActivity() === activity) this.activity = null
    }

    override fun onResume(activity: Activity) {
        this.activity = WeakReference(activity)
        observers().forEach { it.onResume(activity) }
    }

    override fun onPause(activity: Activity) {
        observers().forEach { it.onPause(activity) }
    }
}
