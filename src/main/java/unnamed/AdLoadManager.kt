package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

/**
 * One slot's waterfall, the concrete AbstractAdCache (Cross-area #25). A load takes the slot's
 * cached bids, then the waterfall its config lists, one entry at a time: each through the adapter
 * AdQueueManager picks for it, under a timeout; an entry that fails gives way to the next, and when
 * none is left the slot is told the load failed. A show shows the slot's best loaded ad.
 */
class AdLoadManager(adRequest: AdData2, sdk: AdSdkManager2, callbacks: AdCacheConfig) :
    AbstractAdCache(adRequest, sdk, callbacks) {

    private var context: Context? = null
    private var container: ViewGroup? = null
    private var position = -1
    private var bridge: AdBridge? = null

    fun startLoad(context: Context, bridge: AdBridge, mode: Int) {
        this.context = context
        this.bridge = bridge
        loadAds(adRequest)
        val cached = fetchCachedAds(adRequest, getReadyQueue(), mode)
        if (cached.isNullOrEmpty()) onAdPolled(null) else addAds(cached)
    }

    fun loadInContainer(context: Context, container: ViewGroup?, position: Int, bridge: AdBridge, mode: Int) {
        this.container = container
        this.position = position
        startLoad(context, bridge, mode)
    }

    /** Loads the next entry: the polled cached bid, else the waterfall's next. */
    override fun onAdPolled(next: TrackingEvent?) {
        val slot = bridge ?: return
        val event = next ?: pollNext()
            ?: return slot.loadNativeAd("", null, adRequest, AdError2.AdErrorCodes.noConfig())
        val renderer = createRenderer(getLogger(), event) ?: return onAdPolled(null)
        val id = event.trackerName
        adRequest.putIdentity(id, AdData2.Identity(id, event.eventName, event.slotId, event.placement,
            System.currentTimeMillis().toDouble()).also { it.price = event.price })
        val entry = Entry(slot)
        scheduleAd(id, event, adRequest, entry)
        AdPriceInfo(adRequest, event, renderer).prepare(context!!, container, position, entry)
    }

    /** Shows the slot's best loaded ad; false when it has none or no activity to show it on. */
    fun showAd(context: Context, bridge: AdBridge, container: ViewGroup?): Boolean {
        val best = AdCacheManager3.selectBestAd(adRequest.adUnitId) ?: return false
        val activity = context as? Activity ?: getLogger().activity ?: return false
        best.info.loadAd(activity, bridge, best, container)
        return true
    }

    /** Drops the slot's queued entries and its loaded ads, which their adapters destroy. */
    fun clearCachedAd() {
        clearAds()
        AdCacheManager3.forEachAd(adRequest.adUnitId) {
            it.notifyFailure()
            AdCacheManager3.removeAd(it)
            false
        }
    }

    /** The slot's bridge as one entry's load tells it: its end clears its timeout; a failure moves on. */
    private inner class Entry(private val slot: AdBridge) : AdBridge by slot {
        override fun showBannerAd(adUnitId: String, options: Bundle?, callback: AdData2) {
            removeAd(adRequest, adUnitId)
            slot.showBannerAd(adUnitId, options, callback)
        }

        override fun loadNativeAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: AdError2) {
            removeAd(adRequest, adUnitId)
            if (hasQueued() || !isCacheEmpty()) pollNextAd()
            else slot.loadNativeAd(adUnitId, options, callback, failureCallback)
        }
    }
}
