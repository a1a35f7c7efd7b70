package unnamed

import org.json.JSONObject

class TrackingEvent(val appId: String, val packageName: String, val adType: Vendor, val slotId: String, val placement: String, val eventName: String, val price: Double, private val extras: JSONObject) : Cloneable {
    var requestId: String = ""
    private var tracker: BiddingAdWrapper? = BiddingAdWrapper(appId, packageName, slotId, placement, extras)
    fun buildTracker(event: AdEvent? = null, settings: AdConfig2.AdSlotSettings? = null): BiddingAdWrapper {
        val t = tracker ?: BiddingAdWrapper(appId, packageName, slotId, placement, extras)
        event?.let { t.setPriceSource(it) }
        settings?.let { t.setListener(it) }
        return t
    }

    val trackerName: String get() = tracker!!.getResolvedPrice()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    fun reset(): Boolean {
        tracker = BiddingAdWrapper(appId, packageName, slotId, placement, extras)
        return true
    }

    fun track(map: Map<String, Any>?) {
        buildTracker().setExtras(map)
    }
}
