/*
 * Requests ad configurations for a slot, keeps the latest one in an AdData2 cache, passes loading
 * and showing to an AdLoadManager, and can re-request on a fixed timer. startLoad and
 * loadIntoContainer record the slot, type, context and bridge, then call requestAd. requestAd
 * either reuses a response stored by AdCacheManager2 or calls loadAd, which fetches through
 * AdFetcher and reports events. The LoadListener callback copies the config into the cache, arms
 * scheduleRefresh and starts the loader, and each timer tick can call requestAd again with mode 2.
 * The loader is built lazily by getLoader and dropped by showAd, startLoad and releaseLoader, so
 * the next use builds a fresh one.
 */
package unnamed

import unnamed.AdError2.AdErrorCodes
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 广告加载器
 * 负责请求广告配置、缓存广告并按配置定时刷新
 */
class AdLoader(
    private val config: AdSlotController,
    private val logger: AdSdkManager2,
    adType: Vendor,
    slotId: String
) : EmptyHolder() {

    /**
     * Receives an AdConfig2 once requestAd has one, either a stored response or a freshly fetched
     * one.
     */
    interface LoadListener {
        fun onLoaded(c: AdConfig2)
    }

    /**
     * Set only by startLoad; onRefreshTick applies !! to this and to listener, so a refresh tick
     * needs startLoad to have run first.
     */
    private var context: Context? = null
    private var slotId: String = slotId
    private var adType: Vendor = adType
    private var listener: AdBridge? = null

    /**
     * The same instance goes to every AdLoadManager that getLoader builds and to the bridge with
     * every error, and its slot id and type are kept in step with the fields above.
     */
    internal val cache = AdData2()

    /**
     * Null means getLoader builds a new AdLoadManager on its next call.
     */
    private var loader: AdLoadManager? = null
    private var container: ViewGroup? = null
    /**
     * 2 after setAutoRefresh(true), otherwise 0; only onRefreshTick reads it.
     */
    private var mode = 0
    /**
     * Stays -1 unless loadIntoContainer sets it, and is handed to loadInContainer on the container
     * path.
     */
    private var refreshCount = -1
    /**
     * When this is null or shut down, scheduleRefresh creates a new executor; otherwise it keeps
     * the running one.
     */
    private var refreshExecutor: ScheduledExecutorService? = null

    /**
     * Gives the cache the slot, type and any stored region, token, timestamp and config before the
     * first request is made.
     */
    init {
        cache.setSlotId(slotId)
        cache.setAdType(adType)
        // 预先填充已缓存的广告配置
        val cachedConfig = AdCacheManager2.loadResponse(this.slotId, this.adType)
        if (cachedConfig != null) {
            cache.setRegion(cachedConfig.region)
            cache.setToken(cachedConfig.token)
            cache.setTimestamp(cachedConfig.timestamp)
            cache.setAdConfig(cachedConfig)
        }
    }

    /**
     * getLoader builds a loader if none exists, so there is always one to clear; shutting the
     * executor stops further periodic ticks.
     */
    private fun releaseLoader() {
        getLoader().clearCachedAd()
        loader = null
        refreshExecutor?.shutdown()
    }

    /**
     * Decides on each tick whether ads must be requested again; eventType is the refresh interval
     * passed by scheduleRefresh and only goes into the logs.
     */
    private fun onRefreshTick(c: AdConfig2, eventType: Int) {
        // With a stale cache, a true canShowAd forces a request; otherwise hasAllAds decides
        // whether one is needed.
        val hasAds = if (cache.isStale()) {
            if (AdTracker.canShowAd(c.settingsRef)) {
                AdSdkManager2.Log2.logDebug(
                    DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[').append(c.title), eventType).append(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                false
            } else {
                AdCacheManager3.hasAllAds(slotId).also { exists ->
                    AdSdkManager2.Log2.logDebug(
                        DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[').append(c.title), eventType).append(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(exists).toString())
                }
            }
        } else {
            if (mode == 2) {
                // Whole seconds since the last timing mark, e.g. 61500 ms gives 61.
                val duration = EventBundleBuilder.elapsedMillis(c.title, StringFog.decrypt(byteArrayOf(), byteArrayOf())) / 1000L
                AdSdkManager2.Log2.logDebug(
                    DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[').append(c.title), eventType).append(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(duration).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                // While auto refresh is on and the cache is not stale, the tick only logs and
                // never requests.
                return
            }
            // Without auto refresh, only the primary ads are checked for a fresh cache.
            AdCacheManager3.hasPrimaryAds(slotId).also { exists ->
                AdSdkManager2.Log2.logDebug(
                    DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[').append(c.title), eventType).append(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(exists).toString())
            }
        }
        if (!hasAds) {
            // An Activity context is kept as it is; any other context is replaced by the core's
            // activity, falling back to the original context if that is null.
            val safeContext = context.takeUnless { it is Activity }?.let {
                SdkManager2.get(it).core.activity
            } ?: context
            // Mode 2 marks the request as a refresh, so requestAd sends no start event for it.
            requestAd(slotId, adType, safeContext!!, listener!!, 2)
        }
    }

    /**
     * Order matters: a start event for non-refresh modes, then rejection of an empty slot, then
     * rejection when the loader is busy, and only then a stored response or a network fetch.
     */
    fun requestAd(
        slotId: String,
        adType: Vendor,
        context: Context,
        bridge: AdBridge,
        mode: Int
    ) {
        val adCallback = object : LoadListener {
            override fun onLoaded(c: AdConfig2) {
                AdCacheManager2.logInfo(
                    slotId,
                    adType,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + c.settingsRef)
                // Runs before the cache is updated, and scheduleRefresh leaves a running timer
                // alone, so repeated loads do not stack timers.
                scheduleRefresh(c)
                cache.setRegion(c.region)
                cache.setToken(c.token)
                cache.setTimestamp(c.timestamp)
                cache.setAdConfig(c)
                CacheManager.COMPANION.getInstance().init(context, slotId, c.settings)
                // When tryLoad refuses, the counters are not touched and nothing is loaded, though
                // the config is already cached and the timer already armed.
                if (!AdCacheManager2.tryLoad(cache, bridge, mode)) return
                AdCacheManager2.touchTimestamp(cache.getAdUnitId())
                AdCacheManager2.incrementCounter(cache.getAdUnitId())
                // A substring match on the vendor value: any type whose value contains vendorD's
                // value takes the container path with the stored container and refreshCount.
                if (adType.value.contains(Vendor.COMPANION.vendorD.value)) {
                    getLoader().loadInContainer(context, container, refreshCount, bridge, mode)
                } else {
                    getLoader().startLoad(context, bridge, mode)
                }
            }
        }

        if (mode != 2) {
            val params = EventBundleBuilder.newBuilder(slotId, adType)
                .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), mode)
                .bundle
            EventBundleBuilder.sendEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                params)
        }

        // An empty slot id is reported to the bridge at once, with an empty string and a null in
        // place of an ad.
        if (slotId.isEmpty()) {
            AdSdkManager2.Log2.logDebug(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bridge.loadNativeAd("", null, cache, AdErrorCodes.emptySlotError())
            return
        } else {
            // A busy loader causes the new request to be refused with busyError rather than
            // queued.
            if (getLoader().isBusy()) {
                AdSdkManager2.Log2.logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), slotId)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                bridge.loadNativeAd("", null, cache, AdErrorCodes.busyError())
                return
            } else {
                val cachedConfig = AdCacheManager2.loadResponse(slotId, adType)
                if (cachedConfig != null) {
                    // A stored response whose extra maps to another Vendor is refused, so the
                    // stored data is never used for the wrong ad type.
                    if (Vendor.COMPANION.fromValue(cachedConfig.extra) != adType) {
                        bridge.loadNativeAd("", null, cache, AdErrorCodes.mismatchError())
                        return
                    }
                    // A stale stored response triggers a background fetch with isNewRequest false;
                    // that fetch updates the stored data but never calls the callback, so the
                    // callback below runs exactly once with the stored config.
                    if (!AdCacheManager2.checkFreshness(cache)) {
                        loadAd(context, slotId, adType, false, bridge, adCallback)
                    }
                    adCallback.onLoaded(cachedConfig)
                    return
                } else {
                    // With nothing stored, isNewRequest is true, so the callback runs from
                    // onSuccess when the fetch returns.
                    loadAd(context, slotId, adType, true, bridge, adCallback)
                    return
                }
            }
        }
    }

    /**
     * Fetches an AdConfig2 for the slot and reports each outcome as an event tagged with one
     * requestId; only onSuccess with isNewRequest set delivers the config to the callback.
     */
    private fun loadAd(
        context: Context,
        slotId: String,
        adType: Vendor,
        isNewRequest: Boolean,
        bridge: AdBridge,
        callback: LoadListener
    ) {
        AdSdkManager2.Log2.logDebug(LogBuilder3.begin('【', slotId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
        val requestInfo = AdRequestInfo(logger.getAppKey(), slotId, adType.value)
        AdSdkManager2.Log2.logDebug(
            LogBuilder3.begin('【', slotId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(requestInfo).toString())
        // Extras are added after the request info has been logged, so the log line does not show
        // them.
        requestInfo.loadFromMap(logger.extras)
        // A new id for each fetch, which ties together the events of its success, failure, start
        // and error.
        val requestId = UUID.randomUUID().toString()
        val sharedPrefs = SdkInstanceCache.getInstance(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        AdFetcher.fetch(
            ConfigEntry.getDefault(),
            requestInfo,
            AdConfig2::class.java,
            object : ResponseHandler<AdConfig2>(context) {
                // Reports a failed request together with the handler's counter value (0 when
                // absent), the time elapsed for the slot and the error code and message.
                override fun onRequestFailed(message: String, error: AdError2) {
                    val bundle = EventBundleBuilder.newBuilder(slotId, adType)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getRequestKey())
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getCounters()[StringFog.decrypt(byteArrayOf(), byteArrayOf())] as Int? ?: 0)
                        .putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), EventBundleBuilder.elapsedMillis(slotId, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.errorCode)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.message)
                        .bundle
                    EventBundleBuilder.sendEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        bundle)
                }

                override fun onSuccess(response: AdConfig2, requestKey: String, payload: String) {
                    // Marks the SDK manager ready before any other handling of the response.
                    logger.setReady(true)
                    val existingValue = PrefsHelper.readStringValue(sharedPrefs, slotId)
                    var cacheHit = 0
                    // A cache hit needs a non-empty payload that equals the string stored for this
                    // slot; an empty payload always counts as a miss.
                    if (!TextUtils.isEmpty(payload) && payload == existingValue) cacheHit = 1
                    val cacheKey = response.subtitle
                    val cacheValue = response.url
                    val cacheData = JSONObject()
                    val region = response.region
                    val cacheArray = JSONArray()
                    val cacheItem = JSONObject()
                    // The item holds subtitle and url when both are non-empty, otherwise only the
                    // token; it is stored in an array under the region, e.g. region r with an
                    // empty subtitle gives {r:[{key: token}]}.
                    if (cacheKey.isNotEmpty() && cacheValue.isNotEmpty()) {
                        cacheItem.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cacheKey)
                        cacheItem.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cacheValue)
                    } else {
                        cacheItem.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), response.token)
                    }
                    cacheArray.put(cacheItem)
                    cacheData.put(region, cacheArray)
                    val bundleBuilder = EventBundleBuilder.newBuilder(slotId, adType, response.token, response.timestamp)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), existingValue)
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cacheHit)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getRequestKey())
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getCounters()[StringFog.decrypt(byteArrayOf(), byteArrayOf())] as Int? ?: 0)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cacheData.toString())
                    EventBundleBuilder.sendEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        EventBundleHelper.buildBundle(byteArrayOf(), byteArrayOf(), EventBundleBuilder, slotId, bundleBuilder,
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                    // On a hit only a timestamp is written, under a key ending in the slot id; on
                    // a miss storeAndLog records the request key and region instead.
                    if (cacheHit == 1) {
                        sharedPrefs.putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + slotId, System.currentTimeMillis())
                    } else {
                        AdCacheManager2.storeAndLog(slotId, adType, requestKey, response.region)
                    }
                    // A background refresh started for a stale stored response stops here and does
                    // not load again.
                    if (isNewRequest) {
                        callback.onLoaded(response)
                    }
                }

                override fun onAdFailed(error: AdError2) {
                    // The error goes straight to the bridge with an empty string and no ad, as in
                    // the early rejections of requestAd.
                    bridge.loadNativeAd("", null, cache, error)
                }

                override fun onPrefetch(context: Context, payload: String) {
                    val existingValue = PrefsHelper.readStringValue(sharedPrefs, slotId)
                    val bundle = EventBundleBuilder.newBuilder(slotId, adType)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getRequestKey())
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getCounters()[StringFog.decrypt(byteArrayOf(), byteArrayOf())] as Int? ?: 0)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), existingValue)
                        .bundle
                    // The payload given to onPrefetch is used as the event name itself.
                    EventBundleBuilder.sendEvent(payload, bundle)
                }

                override fun onError(error: AdError2, extra: String) {
                    // The base handler gets an empty extra; the real extra is added to the event
                    // only when it is non-empty.
                    super.onError(error, "")
                    val bundleBuilder = EventBundleBuilder.newBuilder(slotId, adType)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getRequestKey())
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getCounters()[StringFog.decrypt(byteArrayOf(), byteArrayOf())] as Int? ?: 0)
                        .putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), EventBundleBuilder.elapsedMillis(slotId, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.errorCode)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.message)
                    if (!TextUtils.isEmpty(extra)) {
                        bundleBuilder.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra)
                    }
                    EventBundleBuilder.sendEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        bundleBuilder.bundle)
                }
            }
        )
    }

    /**
     * 调度广告刷新任务
     * 根据配置设置定时刷新广告
     *
     * @param config 广告配置信息
     */
    fun scheduleRefresh(config: AdConfig2) {
        // A missing interval counts as 0, which stops refreshing.
        val interval = config.settingsRef.refreshInterval ?: 0
        // vendorB configs never refresh: any running timer is shut down and no new one is made.
        if (config.extra == Vendor.COMPANION.vendorB.value) {
            AdSdkManager2.Log2.logDebug(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            refreshExecutor?.shutdown()
        } else {
            if (interval <= 0) {
                StringBuilder().also {
                    AdSdkManager2.Log2.logDebug(
                        DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), it, interval).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                }
                refreshExecutor?.shutdown()
            } else {
                // True when the executor is null or shut down; a running timer keeps its old
                // interval and config, e.g. a 30 s timer stays at 30 s when a 60 s config arrives.
                if (refreshExecutor?.isShutdown != false) {
                    AdSdkManager2.Log2.logDebug(
                        DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[').append(config.title), interval).append(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                    refreshExecutor = Executors.newScheduledThreadPool(1)
                    // The first tick comes one interval after scheduling, e.g. 30 gives ticks at
                    // 30 s, 60 s and so on, each posted through MainThread and using the config
                    // captured here.
                    refreshExecutor?.scheduleAtFixedRate({ MainThread.post { onRefreshTick(config, interval) } },
                        interval.toLong(), interval.toLong(), TimeUnit.SECONDS)
                }
            }
        }
    }

    /**
     * Only changes how onRefreshTick behaves while the cache is fresh; the mode passed to
     * requestAd is unaffected.
     */
    fun setAutoRefresh(enabled: Boolean) {
        mode = if (enabled) 2 else 0
        AdSdkManager2.Log2.logInfo(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + enabled + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + mode + " " + this)
    }

    /**
     * Returns false without showing when tryLoad refuses with mode -1; otherwise returns what the
     * loader's showAd returns and drops that loader, so the next call builds a new one.
     */
    fun showAd(
        slotId: String,
        context: Context,
        bridge: AdBridge,
        adType: Vendor,
        container: ViewGroup?
    ): Boolean {
        this.adType = adType
        this.slotId = slotId

        cache.setSlotId(slotId)
        cache.setAdType(adType)

        if (!AdCacheManager2.tryLoad(cache, bridge, -1)) return false

        val result = getLoader().showAd(context, bridge, container)
        loader = null
        return result
    }

    fun getCache(): AdData2 = cache

    /**
     * Reflects only the ads already held in the cache and starts no request.
     */
    fun hasCachedAds(): Boolean = cache.ads.isNotEmpty()

    /**
     * Runs releaseLoader later through MainThread, not on the calling thread.
     */
    fun releaseAsync() {
        MainThread.post { releaseLoader() }
    }

    /**
     * Builds the loader on first use; its AdCacheConfig ignores the slot, type and bridge it is
     * given and only calls config.initialize with the context and mode.
     */
    fun getLoader(): AdLoadManager =
        loader ?: AdLoadManager(
            cache,
            logger,
            object : AdCacheConfig {
                override fun requestAd(
                    slotId: String,
                    adType: Vendor,
                    context: Context,
                    bridge: AdBridge,
                    mode: Int
                ) {
                    this@AdLoader.config.initialize(context, mode)
                }
            }
        ).also { loader = it }

    /**
     * Records the state that onRefreshTick needs later, drops any old loader and sends a start
     * event on every call before requestAd.
     */
    fun startLoad(slotId: String, adType: Vendor, context: Context, bridge: AdBridge, mode: Int) {
        this.slotId = slotId
        this.adType = adType
        this.context = context
        this.listener = bridge
        this.loader = null

        EventBundleBuilder.sendEvent(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            EventBundleBuilder.newBuilder(slotId, adType).bundle)

        cache.setSlotId(slotId)
        cache.setAdType(adType)

        requestAd(slotId, adType, context, bridge, mode)
    }

    fun loadIntoContainer(
        slotId: String, adType: Vendor,
        context: Context,
        container: ViewGroup?,
        count: Int, bridge: AdBridge, mode: Int
    ) {
        // These two values are read only when the container path in the load callback runs.
        this.container = container
        this.refreshCount = count
        startLoad(slotId, adType, context, bridge, mode)
    }

}

/** AdFetcher.ResponseHandler under the names AdLoader gives its callbacks and members (Cross-area #18). */
abstract class ResponseHandler<T>(context: Context) : AdFetcher.ResponseHandler<T>(context) {
    /**
     * Called with the request key that onFailure receives.
     */
    abstract fun onRequestFailed(message: String, error: AdError2)
    abstract fun onPrefetch(context: Context, payload: String)
    abstract fun onAdFailed(error: AdError2)
    /**
     * Empty by default, so subclasses that do not override it ignore onComplete.
     */
    open fun onError(error: AdError2, extra: String) {}

    /**
     * Each AdFetcher callback is forwarded unchanged to the AdLoader-facing name on its line.
     */
    override fun onFailure(key: String, error: AdError2) = onRequestFailed(key, error)
    override fun onStart(context: Context, path: String) = onPrefetch(context, path)
    override fun onFailureDetail(error: AdError2) = onAdFailed(error)
    override fun onComplete(error: AdError2, ext: String) = onError(error, ext)
    /**
     * Exposes the base handler's sessionId, which AdLoader reports as the request key in its
     * events.
     */
    fun getRequestKey(): String = sessionId
    /**
     * AdLoader reads one entry from this map and uses 0 when it is absent.
     */
    fun getCounters(): HashMap<String, Int> = getStatusCounts()
}

// AdLoader's names for members of the ad core, its config and its config store (AD-FETCH).
fun AdSdkManager2.setReady(ready: Boolean) { this.ready = ready }
/**
 * Null when the settings have no interval; scheduleRefresh treats that as 0.
 */
val AdConfig2.AdSlotSettings.refreshInterval: Int? get() = interval
/**
 * Freshness is decided entirely by isCacheFresh on the given cache data.
 */
fun AdCacheManager2.checkFreshness(request: AdData2) = isCacheFresh(request)
