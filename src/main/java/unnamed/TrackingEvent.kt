/*
 * Holds one tracked ad event together with a BiddingAdWrapper built from its ids and extras.
 * buildTracker sets an optional price source and listener on that wrapper. reset swaps in a fresh
 * wrapper, and track passes extra fields to it. The trailing members expose the same values under
 * other names.
 */
package unnamed

import org.json.JSONObject

class TrackingEvent(val appId: String, val packageName: String, val adType: Vendor, val slotId: String, val placement: String, val eventName: String, val price: Double, private val extras: JSONObject) : Cloneable {
    var requestId: String = ""
    private var tracker: BiddingAdWrapper? = BiddingAdWrapper(appId, packageName, slotId, placement, extras)
    fun buildTracker(event: AdEvent? = null, settings: AdConfig2.AdSlotSettings? = null): BiddingAdWrapper {
        // If tracker is null, a new wrapper is built but not stored.
        val t = tracker ?: BiddingAdWrapper(appId, packageName, slotId, placement, extras)
        event?.let { t.setPriceSource(it) }
        settings?.let { t.setListener(it) }
        return t
    }

    val trackerName: String get() = tracker!!.getResolvedPrice()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // super.clone() copies fields shallowly, so a clone shares the tracker and extras until
        // reset is called on one of them.
        return super.clone()
    }

    fun reset(): Boolean {
        tracker = BiddingAdWrapper(appId, packageName, slotId, placement, extras)
        return true
    }

    fun track(map: Map<String, Any>?) {
        buildTracker().setExtras(map)
    }

    // The names AdQueueManager, AdPriceInfo and AdCacheManager3 use for the members above.
    val adUnitId: String get() = appId
    fun createWrapper(event: AdEvent? = null, settings: AdConfig2.AdSlotSettings? = null) = buildTracker(event, settings)
    fun resetTracker() = reset()
    @JvmName("appIdOf") fun getAppId() = appId
    @JvmName("slotIdOf") fun getSlotId() = slotId
    @JvmName("placementOf") fun getPlacement() = placement
    @JvmName("eventNameOf") fun getEventName() = eventName
    @JvmName("priceOf") fun getPrice() = price
    @JvmName("trackerNameOf") fun getTrackerName() = trackerName
    @JvmName("requestIdOf") fun setRequestId(id: String) { requestId = id }
}
