/*
 * Turns a backend response into ordered lists of ad tracking events and tracks the loads in
 * flight, each with a timeout on the main thread. loadAds clears and refills readyQueue and queue
 * from the request's config items, dropping disallowed adapters and sources, then sorts queue with
 * PriorityComparator; pollNext takes events from the head of that queue. scheduleAd adds an event
 * to the in-flight set, sets busy and posts a delayed message, and removeAd cancels that message
 * and clears busy once the set is empty. A timeout reports to the request and bridge stored by the
 * latest scheduleAd call, so loads that overlap share those two fields.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.Comparator
import java.util.HashMap
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

import unnamed.StringEncoder.AdValidatorCompanion

import org.json.JSONObject

/**
 * Base class that manages the queues of ad trackers built from a backend response
 * and the timeouts of the trackers being loaded.
 */
abstract class AdQueueManager(
    protected val adRequest: AdData2,
    private val logger: AdSdkManager2,
    private val callbacks: AdCacheConfig
) {
    // Events from cache sources, kept apart when the request is cacheable
    private val readyQueue = LinkedList<TrackingEvent>()
    // Events waiting to be loaded, ordered by the comparator
    private val queue = LinkedList<TrackingEvent>()
    // Comparator used to order the queue by priority and price
    private val comparator: Comparator<TrackingEvent> = PriorityComparator()
    // Events currently being loaded
    private var listeners = CopyOnWriteArraySet<TrackingEvent>()
    /**
     * Start flag handed to subclasses through getStarted; nothing in this class reads or writes
     * it.
     */
    private var started = AtomicBoolean(false)

    // Handler reused for timeout messages
    private var handler: Handler? = null
    // Request and bridge of the latest scheduled load, which its timeout reports to
    private lateinit var timeoutRequest: AdData2
    /**
     * timeoutRequest is assigned in scheduleAd before any message is posted, so the handler finds
     * it initialized; both fields are replaced on every later scheduleAd call.
     */
    private var timeoutBridge: AdBridge? = null

    // Indicates whether an ad request is in progress
    private var busy: Boolean = false

    protected fun getLogger(): AdSdkManager2 = logger

    /**
     * These accessors return the live objects, so a subclass that changes the list from getQueue
     * changes what pollNext and hasQueued see.
     */
    protected fun getStarted(): AtomicBoolean = started
    protected fun getQueue(): LinkedList<TrackingEvent> = queue
    protected fun getReadyQueue(): LinkedList<TrackingEvent> = readyQueue
    protected fun getCallbacks(): AdCacheConfig = callbacks
    protected fun setBusy(value: Boolean) { busy = value }

    /**
     * True from scheduleAd until removeAd empties the in-flight set, unless a subclass sets it
     * through setBusy or overrides this.
     */
    open fun isBusy(): Boolean = busy

    /**
     * Rebuilds both queues from the placements in the backend response.
     * Adapter payloads not allowed for the ad format are skipped.
     */
    fun loadAds(request: AdData2) {
        // With no config or no items, both queues are still cleared below and end up empty; only
        // the sort and logging run.
        val items = request.config?.items
        val report = StringBuilder(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // Clearing first makes each call replace the earlier events rather than add to them.
        readyQueue.clear()
        queue.clear()
        if (items != null) {
            for (item in items) {
                // Each item must be a map from placement id to adapter payload, because the cast
                // throws ClassCastException for anything else.
                for ((key, value) in item as Map<String, String>) {
                    // `key` is the placement id, `value` the adapter payload
                    val response = ParsedResponse.parse(value)
                    // The payload must be a JSON object string; otherwise JSONObject throws and
                    // the exception leaves loadAds with the queues partly filled.
                    val fields = JsonUtils.parseJsonToMap(JSONObject(response.payload as String).toString())
                    // The report gets one entry per placement, skipped ones included, because it
                    // is appended before the checks; it is logged once at the end.
                    report.append(
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(response).toString()
                    )
                    // Skip adapters not allowed for this ad format
                    if (!AdValidatorCompanion.isAllowedHost(request.getAdFormat().value, response.name)) {
                        AdSdkManager2.logDebug(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + " " + request.getAdFormat().value
                                + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                        continue
                    }
                    // Skip sources not allowed for this adapter and ad format
                    if (!AdValidatorCompanion.isAllowedUrl(request.getAdFormat().value, response.name, response.source)) {
                        AdSdkManager2.logDebug(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + response.source + " "
                                + request.getAdFormat().value + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                        continue
                    }
                    for (entry in response.items) {
                        val itemJson = entry as String
                        val itemFields = JsonUtils.parseJsonToMap(itemJson)
                        // Each item's fields are merged into its own copy of the placement's map
                        val adFields = LinkedHashMap(fields)
                        // Item fields overwrite placement fields with the same key: placement
                        // {a:1, b:2} plus item {b:3} gives {a:1, b:3}.
                        for ((field, fieldValue) in itemFields) {
                            adFields[field] = fieldValue
                        }
                        // An item without the request id field gets an empty request id.
                        val requestId = itemFields[StringFog.decrypt(byteArrayOf(), byteArrayOf())] ?: ""
                        // optDouble yields NaN when the price key is missing or not numeric, and
                        // that NaN becomes the event's price.
                        val price = JSONObject(itemJson).optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

                        // Compose per-ad payload: merged fields plus request metadata
                        val payload = JSONObject(JsonUtils.toJsonStringQuoted(adFields))
                        // These three request values are put after the merge, so they replace any
                        // field of the same name from the placement or the item.
                        payload.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.sdkVersion)
                            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.platform)
                            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.sessionId)
                        val event = TrackingEvent(
                            request.getAdUnitId(),
                            request.slotId,
                            request.getAdFormat(),
                            response.name, key, response.source, price, payload
                        )
                        event.setRequestId(requestId)
                        val source = response.source
                        // Cacheable requests keep events from the two cache sources apart
                        if (request.cacheable && (source == StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                    || source == StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        ) {
                            // readyQueue is neither sorted nor read by pollNext; subclasses reach
                            // it through getReadyQueue.
                            readyQueue.add(event)
                            AdSdkManager2.logInfo(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + " " + requestId
                                    + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                            )
                            continue
                        }
                        // When the request is not cacheable, every allowed event lands here
                        // whatever its source.
                        queue.add(event)
                        AdSdkManager2.logInfo(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + " " + requestId
                                + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                    }
                }
            }
        }
        // The sort runs once after all placements, so the ranking spans placements; sortWith is
        // stable, so events that compare equal keep the order they were added in.
        queue.sortWith(comparator)
        for (event in readyQueue) {
            AdSdkManager2.logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getPlacement()
                    + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getTrackerName()
                    + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getPrice() + "]"
            )
        }
        for (event in queue) {
            AdSdkManager2.logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getPlacement()
                    + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getTrackerName()
                    + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getPrice() + "]"
            )
        }
        AdSdkManager2.logAdRequest(report.toString(), request)
    }

    /**
     * Marks the event as loading and schedules a timeout for it.
     * On timeout the event is reported and the bridge is told about the failure.
     */
    fun scheduleAd(id: String, event: TrackingEvent, request: AdData2, bridge: AdBridge?) {
        // Fresh id that ties this load attempt to the event id
        val workId = UUID.randomUUID().toString()
        // The fresh workId is recorded against the caller's id and then appears beside it in the
        // log line.
        AdValidatorCompanion.putMapping(id, workId)
        logDebug(
            request,
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + CacheManager.getTimeoutMillis()
                + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + "-" + workId + "]"
        )
        // The event joins the in-flight set that canRequest and removeAd inspect.
        listeners.add(event)
        busy = true // mark loading in progress
        // Any timeout that fires later, even one posted for an earlier event, reports against this
        // request and bridge.
        timeoutRequest = request
        timeoutBridge = bridge
        // The handler is created on the first call only and is bound to the main looper, so
        // handleMessage runs on the main thread whichever thread schedules.
        if (handler == null) {
            handler = object : Handler(Looper.getMainLooper()) {

                override fun handleMessage(message: Message) {
                    // Only what == 1 messages are handled, the same code removeAd cancels by.
                    if (message.what == 1) {
                        val timedOut = message.obj as AdData2.Identity
                        val key = timedOut.key ?: ""
                        // The timed-out event id is removed from the shared secondaryFlagCache.
                        secondaryFlagCache.remove(timedOut.eventId)
                        logError(
                            timeoutRequest,
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + CacheManager.getTimeoutMillis()
                                + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + " " + timedOut.eventId
                        )
                        val eventName = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        val bundle = EventBundleBuilder.buildEvent(EventBundleBuilder.makeBundle(key, timeoutRequest), timedOut)
                            .putAll(timedOut.payload)
                        val bundleName = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        EventBundleBuilder.send(
                            eventName,
                            BundleBuilder.buildBundle(byteArrayOf(), byteArrayOf(), EventBundleBuilder, key, bundle, bundleName)
                        )
                        // The bridge gets a null ad with error10007; when no bridge was given,
                        // nothing is called.
                        timeoutBridge?.loadNativeAd(key, null, timeoutRequest, AdError3.error10007) // propagate timeout to bridge
                    }
                }
            }
        }
        // schedule the delayed timeout message for this event
        handler?.let {
            val message = Message()
            // removeAd cancels by passing request.getIdentity(id), and Handler matches the obj by
            // reference, so the cancel works only if getIdentity returns the same instance for the
            // same id.
            message.obj = request.getIdentity(id)
            message.what = 1
            // The delay is read from CacheManager when the message is posted, so a later change
            // affects only later loads.
            it.sendMessageDelayed(message, CacheManager.getTimeoutMillis())
        }
    }

    /**
     * Takes the next event from the queue, or null when the queue is empty.
     */
    fun pollNext(): TrackingEvent? {
        // With an empty queue the caller gets null and nothing is reset.
        if (queue.size == 0) {
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return null
        }
        val next = queue[0]
        if (queue.size > 0) {
            AdSdkManager2.logDebug(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + queue[0].getPlacement()
                    + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + next.getAppId()
            )
        }
        // After loadAds has sorted the queue, the head is the highest-ranked event by
        // PriorityComparator.
        queue.removeAt(0)
        AdSdkManager2.logInfo(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + next.getTrackerName()
                + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + queue.size
        )
        // The reset happens after the event has left the queue, just before it is returned.
        next.resetTracker()
        return next
    }

    /**
     * Removes a finished event from the active set and cancels its timeout.
     */
    fun removeAd(
        request: AdData2,
        id: String
    ) {
        // The identity may be null, which the event?.key calls below allow for.
        val event = request.getIdentity(id)
        logDebug(request, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event?.key)
        // If the identity is null, Handler.removeMessages(1, null) drops every pending timeout,
        // not just this event's.
        handler?.removeMessages(1, event)
        // Iterating a CopyOnWriteArraySet walks a snapshot, so removing inside the loop does not
        // throw; entries match when their tracker name equals id.
        for (listener in listeners) {
            if (listener.getTrackerName() == id) {
                listeners.remove(listener)
            }
        }
        logDebug(
            request,
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event?.key
                + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + listeners.size
        )
        // busy goes back to false only when no load is left; while others remain it stays true.
        if (listeners.size == 0) {
            busy = false
        }
    }

    /**
     * Events with the same event name go by descending price, so 2.0 sorts before 1.5 because
     * 2.0.compareTo(1.5) is positive. Otherwise the first checked name sorts ahead of all others,
     * then the second checked name, then the rest by descending price; only the sign of 3, 2 and
     * -1 matters.
     */
    class PriorityComparator : Comparator<TrackingEvent> {
        override fun compare(
            first: TrackingEvent,
            second: TrackingEvent
        ): Int = when {
            first.getEventName() == second.getEventName() -> second.getPrice().compareTo(first.getPrice())
            second.getEventName() == StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> 3
            first.getEventName() == StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> -1
            second.getEventName() == StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> 2
            first.getEventName() == StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> -1
            else -> second.getPrice().compareTo(first.getPrice())
        }
    }

    /**
     * A request may start only when no load is in flight and AdCacheManager3 reports no ads for
     * the placement.
     */
    open fun canRequest(placement: String): Boolean = (listeners.size == 0 && !AdCacheManager3.hasAnyAds(placement))
    /**
     * Only queue counts here; events held in readyQueue do not.
     */
    fun hasQueued(): Boolean = queue.size > 0

    /**
     * Picks an adapter by slot id, and the first slot also needs a matching event name; an
     * unmatched slot or a missing listener gives null. The slot is recorded in CacheManager first,
     * and on null its record is removed again.
     */
    fun createRenderer(manager: AdSdkManager2, event: TrackingEvent): BaseAdManager? {
        val listener = manager.getListener()
        val renderer: BaseAdManager?
        if (listener != null) {
            // Pick the adapter by slot id, some of them also by event name
            renderer = when (event.getSlotId()) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) ->
                    if (event.getEventName() == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                        AppOpenAdapter.getOrCreate(listener)
                    } else {
                        null
                    }
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> MBridgeMediationAdapter.getInstance(listener)
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> KwaiMediationAdapter.getInstance(listener)
                // AppLovin MAX (its AM entries too), whose adapter is MaxAdManager
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> MaxAdManager.getOrCreate(listener)
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> BidAdManager.getInstance(listener)
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> AdCacheManager.getInstance(listener)
                else -> null
            }
        } else {
            renderer = null
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        CacheManager.track(event.getSlotId(), event.getPlacement())
        if (renderer != null) {
            var result = ""
            // Every record value is joined into one string just for the log line.
            for ((_, record) in CacheManager.entries) {
                result = result + "" + record.value + ""
            }
            LogHelper.info(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + result)
        } else {
            LogHelper.info(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + CacheManager.entries[event.getSlotId()]?.value
                    + StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            // the slot that failed is dropped from the cache records
            CacheManager.remove(event.getSlotId())
        }
        return renderer
    }

    /**
     * Writes through logAdRequest with the request attached.
     */
    fun logDebug(adRequest: AdData2, message: String) {
        AdSdkManager2.logAdRequest(message, adRequest)
    }

    /**
     * Writes through logAdResult with the request attached.
     */
    fun logError(adRequest: AdData2, message: String) {
        AdSdkManager2.logAdResult(message, adRequest)
    }

    /**
     * These maps belong to the companion, so every AdQueueManager instance shares them; the
     * timeout handler removes entries from secondaryFlagCache by event id.
     */
    companion object CacheHolder {
        val flagCache: HashMap<String, Boolean> = HashMap()
        val secondaryFlagCache: HashMap<String, Boolean> = HashMap()
        val nestedCache: HashMap<String, HashMap<String, AdPriceInfo>> = HashMap()
    }

}
