package unnamed

import android.content.Context
import android.view.ViewGroup

/**
 * The banner slot's controller: it loads and shows the slot's banner in the container AdViewManager
 * gives it, through the slot's controller (AdSlotController), at the position (interval) the game gives.
 */
class BannerAdController(context: Context, slotId: String) : BaseTracker(context, slotId, Vendor.banner()) {

    private val helper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdSlotController(key, Vendor.banner(), javaClass.simpleName, SdkManager2.get(context).core)
    }

    /** Loads a banner into the container. */
    fun show(container: ViewGroup, interval: Int) = helper.attachView(resolveContext(), container, interval)

    /** Shows a loaded banner in the container now; false when there is none. */
    fun display(container: ViewGroup, params: Map<String, Any>?): Boolean =
        helper.prefetch(resolveContext(), params, container)

    /** Binds the container and loads a banner that shows there once loaded. */
    fun displayAt(container: ViewGroup, interval: Int, params: Map<String, Any>?) {
        helper.bindView(container, interval)
        helper.load(resolveContext(), params, container)
    }

    /** Whether a banner is loaded (no event sent). */
    fun shouldReport(): Boolean = report(false)

    fun release() = helper.reset()

    fun registerListener(callback: AdCallback) = helper.addListener(Vendor.banner(), callback)
}
