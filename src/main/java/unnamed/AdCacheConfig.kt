package unnamed

import android.content.Context

/** How the waterfall asks its slot for a new slot config and load, when its queue runs dry. */
interface AdCacheConfig {
    fun requestAd(slotId: String, adType: Vendor, context: Context, bridge: AdBridge, mode: Int)
}
