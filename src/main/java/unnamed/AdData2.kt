package unnamed

import android.os.Bundle

class AdData2 : AdContext {
    @get:JvmName("extrasOf") @set:JvmName("extrasOf") var extras: Map<String, Any>? = null

    fun getExtras(): Map<String, Any>? {
        return extras
    }

    private val identities = HashMap<String, Identity>()

    fun putIdentity(key: String, identity: Identity) {
        identities[key] = identity
    }

    fun getIdentity(key: String): Identity? {
        return identities[key]
    }


    fun setExtras(extras: Map<String, Any>) {
        this.extras = extras
    }

    var config: AdConfig2? = null

    private var region: String? = null

    fun getRegion(): String? = region

    fun setRegion(region: String) {
        this.region = region
    }

    fun hasOffsetY() = config?.settings?.offsetY == 1

    fun hasOffsetX() = config?.settings?.offsetX == 1

    fun hasMaxCount() = config?.settings?.maxCount == 1

    fun getFlagsOrDefault(): Int {
        return config?.settings?.flags ?: 1
    }

    private var trackingEvents: List<TrackingEvent> = ArrayList()

    fun getTrackingEvents(): List<TrackingEvent> {
        return trackingEvents
    }

    fun setTrackingEvents(events: List<TrackingEvent>) {
        trackingEvents = events

    }

    // The waterfall's side of the request (AdQueueManager, AbstractAdCache, AdCacheManager3,
    // BidWaterfallBuilder, AdPriceInfo). The slot fills in its metadata when it makes the request;
    // the ads it caches are its tracking events; an ad's load record is the Identity kept under the
    // ad's load id.
    val slotId: String get() = getAdUnitId()
    var sdkVersion: String = ""
    var platform: String = ""
    var sessionId: String = ""
    var deviceId: String = ""
    var cacheable: Boolean = false
    var cacheTimestamp: Long = 0
    var queue: MutableList<TrackingEvent>
        get() = trackingEvents as? ArrayList<TrackingEvent> ?: ArrayList(trackingEvents).also { trackingEvents = it }
        set(value) {
            trackingEvents = value
        }

    fun identityFor(loadId: String): Identity? = getIdentity(loadId)

    private var token: String? = null
    private var placement: String? = null
    private var requestId: String? = null
    private var adFormat: Vendor? = null
    private var timestamp: Long = 0
    private var score: Double = 0.0
    private var adUnitId: String? = null

    override fun getAdUnitId(): String {
        return adUnitId ?: ""
    }

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setToken(token: String) {
        this.token = token
    }

    fun getToken(): String {
        return token ?: ""
    }

    fun setScore(score: Double) {
        this.score = score
    }

    override fun getScore(): Double {
        return score
    }

    override fun getPlacement(): String {
        return placement ?: ""
    }

    fun setPlacement(placement: String) {
        this.placement = placement
    }

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    fun getRequestId(): String {
        return requestId ?: ""
    }

    override fun getAdFormat(): Vendor {
        return adFormat ?: Vendor.DEFAULT
    }

    fun setAdFormat(adFormat: Vendor) {
        this.adFormat = adFormat
    }

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    fun getTimestamp(): Long {
        return timestamp
    }

    class Identity(
        val key: String? = null,
        val type: String = "",
        val name: String = "",
        val source: String = "",
        private val timeMillis: Double = 0.0,
        var extras: Bundle? = null,
    ) {
        fun getSeconds() = timeMillis / 1000.0

        // The event bundles' names for the fields (EventBundleBuilder.fillIdentity, ContainerAdController).
        @get:JvmName("identityId")
        val id: String? get() = key

        fun getId(): String? = key

        fun getOriginalId(): String = source

        fun getHashedId(): String = type

        fun getLabel(): String = name

        // The waterfall's names: the network is the name, its slot the source, its bid token the type;
        // the event bundle is the extras. The price is the one the load was asked at.
        var price: Double? = null
        val networkName: String get() = name
        val slotId: String get() = source
        val value: String get() = source
        val token: String get() = type
        val eventId: String get() = type
        val payload: Bundle? get() = extras
        val bundle: Bundle? get() = extras

        fun store(bundle: Bundle) {
            extras = bundle
        }
    }

    /** The identity an event carries, kept under the event's name. */
    fun findIdentity(eventName: String): Identity? = getIdentity(eventName)

    /** The network slot the request is placed with (its placement). */
    @get:JvmName("networkNameOf")
    val networkName: String get() = getPlacement()

    fun getNetworkName(): String = getPlacement()

    // The slot's side (AdLoader, ContainerAdController): the slot's key is the ad unit id above, its
    // format the ad format; the config's time stamp is text; the game's parameters are the extras.
    fun setSlotId(slotId: String) = setAdUnitId(slotId)

    fun setAdType(adType: Vendor) = setAdFormat(adType)

    fun setTimestamp(timestamp: String) = setTimestamp(timestamp.toLongOrNull() ?: 0L)

    fun setAdConfig(config: AdConfig2) {
        this.config = config
    }

    fun putParams(params: Map<String, Any>) = setExtras(params)

    val payload: Map<String, Any>? get() = extras

    /** The cached ads (AbstractAdCache's queue). */
    val ads: List<TrackingEvent> get() = trackingEvents

    /** Whether the slot's ads come from the cache layers (AdCacheManager3's four caches). */
    fun isStale(): Boolean = cacheable

    /** Drops the cached ads of a format, or of a slot, that can't be shown (no network). */
    fun clearVendor(vendor: Vendor) {
        trackingEvents = trackingEvents.filter { it.adType != vendor }
    }

    fun clearKey(key: String) {
        trackingEvents = trackingEvents.filter { it.appId != key }
    }
}
