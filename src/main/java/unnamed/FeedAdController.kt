package unnamed

import android.content.Context
import android.view.ViewGroup

/**
 * The feed (native) slot's controller: AdCacheSlot's calls, on a slot of the native format, through
 * the slot's controller (AdSlotController).
 */
class FeedAdController(context: Context, slotId: String) : BaseTracker(context, slotId, Vendor.nativeAd()) {

    private val helper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdSlotController(key, Vendor.nativeAd(), javaClass.simpleName, SdkManager2.get(context).core)
    }

    /** Shows the slot's ad when one is loaded, else loads one (and shows it once loaded). */
    fun logEvent(params: Map<String, Any>?) = helper.load(resolveContext(), params)

    /** Loads an ad. */
    fun reset() {
        logClassName()
        helper.initialize(resolveContext())
    }

    /** Shows a loaded ad now in the container AdViewManager lays out for the feed; false when there is none. */
    fun canShow(params: Map<String, Any>?, container: ViewGroup? = null): Boolean = helper.prefetch(resolveContext(), params, container)

    fun registerListener(callback: AdCallback) = helper.addListener(Vendor.nativeAd(), callback)
}
