/*
 * Runs one ad slot, named by key. The load method shows cached ads at once, or starts a network
 * load through initialize. The prefetch method asks the AdLoader to show an ad into a container.
 * The inner AdEventListener gets the loader's callbacks, passes them to the registered listeners,
 * dispatches event bundles and updates the flags that the outer methods read: loadRequested,
 * adShowing, pendingShow, needsRefresh and notified. For the formats in containerFormats, a
 * LoadingDialog stays open while loading, and the callbacks close or fail it. When the first
 * showBannerAd arrives after a load, the containers recorded by setAdContainer, attachView and
 * bindView, together with those flags, decide where the ad is shown.
 */
package unnamed

import unnamed.AdError2.AdErrorCodes
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog

/** The slot controllers' name for it (Cross-area #2). */
typealias AdSlotController = ContainerAdController

/** The name the slot controller gives JsonUtils (AD-FETCH), and its name for the quoted JSON of a map. */
typealias JsonMapUtil = JsonUtils
/**
 * Passes the map to toJsonStringQuoted. Because JsonMapUtil is an alias of JsonUtils and shares
 * its companion, the calls below can be written as JsonMapUtil.toJson(map).
 */
fun JsonUtils.Companion.toJson(map: Map<String, Any>) = toJsonStringQuoted(map)

/**
 * All slot state lives in private fields of each instance. The constructor arguments go to
 * ListenerRegistry2, which provides key, adFormat, getListeners and addListener to the code here.
 */
class ContainerAdController(
    key: String,
    vendor: Vendor,
    category: String,
    sdk: AdSdkManager2,
) : ListenerRegistry2(key, vendor, category, sdk) {

    // Shows an ad if one is cached, otherwise loads one. The path is: open a loading dialog for
    // container formats, record the container and params, set loadRequested and dispatch an event
    // that carries a cache-hit flag. Then it either calls prefetch (cache hit), calls initialize
    // (online), or clears the cache and reports code -1 (offline).
    fun load(
        context: Context,
        map: Map<String, Any>? = null,
        group: ViewGroup? = null,
    ) {
        AdSdkManager2.logInfo("[$key${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
        if (adFormat in containerFormats) {
            // The dialog is created once, and only from an Activity context. Otherwise
            // activityAdHelper stays null and every ?. call on it below does nothing.
            if (activityAdHelper == null && context is Activity) {
                activityAdHelper = LoadingDialog.create(context)
            }
            // The result listener is replaced on each load call, so only the latest call's closure
            // reacts to the dialog.
            activityAdHelper?.setListener(object : LoadingDialog.ResultListener {
                override fun onResult(result: Int, error: AdError2?) {
                    getListeners(adFormat)?.forEach {
                        it.onLoadingResult(result)
                    }
                    if (result == 0) {
                        eventListener.loadNativeAd(
                            "",
                            null,
                            adRequester.cache,
                            AdErrorCodes.loadingClosed(),
                        )
                    }
                    loadRequested = false
                }
            })
            activityAdHelper?.showLoading()
        }
        // setAdContainer ignores null, so a load without a group keeps any container from an
        // earlier call.
        setAdContainer(group)
        // The params go into the loader's cache before the event and the load, so later bundles
        // built from adRequester.cache can use them.
        if (map != null) {
            adRequester.cache.putParams(map)
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + JsonMapUtil.toJson(map))
        } else {
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // This must be set before prefetch runs, so that prefetch skips its own duplicate event.
        // If no container path applies, showBannerAd uses this flag to show the ad once it
        // arrives.
        loadRequested = true
        val hasAds = AdCacheManager3.hasAnyAds(key)
        EventBundleBuilder.dispatch(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            EventBundleBuilder.newBuilder(
                key,
                adFormat,
            )
                .putInt(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()), if (hasAds) 1 else 0
                )
                .putString(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()), map?.get(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )?.toString() ?: "",
                )
                .build(),
            map,
        )
        // If a container was ever set, the group is made visible; otherwise fallbackView is. When
        // hasContainer is true from an earlier call but group is null here, nothing becomes
        // visible.
        if (hasAds) {
            (if (hasContainer) group else fallbackView)?.visibility = View.VISIBLE
            prefetch(context, map, group)
        } else {
            // With no cached ad, a network check decides between starting a real load and failing
            // at once.
            if (NetworkUtils2.isNetworkAvailable(context)) {
                initialize(context)
            } else {
                // Offline, the vendor and key entries are cleared and loadRequested is reset. The
                // failure is then dispatched with code -1 and the noNetwork message, without
                // calling initialize.
                adRequester.cache.clearVendor(adFormat)
                adRequester.cache.clearKey(key)
                loadRequested = false
                EventBundleBuilder.dispatch(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    BundleBuilder.buildBundle(
                        byteArrayOf(),
                        byteArrayOf(),
                        EventBundleBuilder,
                        key,
                        EventBundleBuilder.newCacheBuilder(
                            "",
                            adRequester.cache,
                        )
                            .putInt(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1
                            )
                            .putString(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                AdErrorCodes.noNetwork().message,
                            ),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    ),
                    adRequester.cache.payload,
                )
            }
        }
    }

    // Created only by load. It stays null for non-Activity contexts and for formats outside
    // containerFormats.
    private var activityAdHelper: LoadingDialog? = null
    // A secondary container. It is set by attachView (null allowed) and by bindView (non-null
    // only), used by prefetch when no group is passed, and cleared by reset.
    private var fallbackView: ViewGroup? = null
    // Only these formats get the loading dialog in load.
    private val containerFormats = listOf(
        Vendor.vendorD,
        Vendor.vendorB,
        Vendor.vendorE
    )
    // Stays -1 until attachView sets it or bindView passes a positive index. It is passed to
    // loadIntoContainer and logged by initialize.
    private var slotIndex = -1

    // Unlike bindView, this stores container and i as given: a null container replaces the current
    // fallbackView and any index is kept. It then starts a load with initialize's default index.
    fun attachView(
        context: Context,
        container: ViewGroup?,
        i: Int,
    ) {
        AdSdkManager2.logInfo(
            StringBuilder()
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(container?.hashCode() ?: 0)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(container?.visibility)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(i)
                .toString()
        )
        fallbackView = container
        slotIndex = i
        initialize(context)
    }

    // Returns whatever adRequester.showAd returns. The target is group, or fallbackView when group
    // is null; if both are null, showAd gets null.
    fun prefetch(
        context: Context,
        map: Map<String, Any>? = null,
        group: ViewGroup? = null,
    ): Boolean {
        AdSdkManager2.logInfo("[$key${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
        setAdContainer(group)
        if (map != null) {
            adRequester.cache.putParams(map)
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + JsonMapUtil.toJson(map))
        } else {
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // When load called this method, loadRequested is already true and the event was sent
        // there. The event here is for direct calls and for the showBannerAd path, which clears
        // loadRequested first.
        if (!loadRequested) {
            val hasAds = AdCacheManager3.hasAnyAds(key)
            EventBundleBuilder.dispatch(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                EventBundleBuilder.newBuilder(
                    key,
                    adFormat,
                )
                    .putInt(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()), if (hasAds) 1 else 0
                    )
                    .putString(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()), map?.get(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )?.toString() ?: "",
                    )
                    .build(),
                map,
            )
        }
        val shown = adRequester.showAd(
            key,
            context,
            eventListener,
            adFormat,
            group ?: fallbackView,
        )
        return shown
    }

    // Being an abstract inner class lets AdEventListener read and write the controller's private
    // flags and containers.
    abstract inner class ViewHelper : ForwardingListener()

    // Marks a view as bound for later display. A null container leaves fallbackView unchanged, and
    // an index of 0 or less leaves slotIndex unchanged: for example, bindView(v, 0) keeps
    // slotIndex at -1. showBannerAd reads the refresh flag to decide whether to show into
    // fallbackView.
    fun bindView(
        container: ViewGroup?,
        i: Int,
        refresh: Boolean = false,
    ) {
        AdSdkManager2.logDebug(
            StringBuilder()
                .append('[')
                .append(key)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(container)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(i)
                .append(' ')
                .append(hashCode())
                .toString()
        )
        if (container != null) {
            fallbackView = container
        }
        /**
         * Once true, this flag suppresses the dialog close and fail calls in the listener's
         * failure and show callbacks. reset does not clear it.
         */
        viewBound = true
        needsRefresh = refresh
        if (i > 0) {
            slotIndex = i
        }
    }

    // A null container is ignored. hasContainer stays true even after reset clears adContainer,
    // which changes which view load makes visible.
    fun setAdContainer(container: ViewGroup?) {
        AdSdkManager2.logInfo(
            StringBuilder()
                .append('[')
                .append(key)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(container)
                .append(' ')
                .append(container?.hashCode() ?: 0)
                .append(' ')
                .append(hashCode())
                .toString()
        )
        if (container != null) {
            adContainer = container
            hasContainer = true
        }
    }

    // Ends the slot's current cycle. A cancellation event is dispatched only when a load was
    // requested and an ad is loading or cached. The containers and display flags are then cleared.
    fun reset() {
        if (loadRequested && isShowingOrReady()) {
            EventBundleBuilder.dispatch(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(
                    byteArrayOf(),
                    byteArrayOf(),
                    EventBundleBuilder,
                    key,
                    EventBundleBuilder.newCacheBuilder(
                        "",
                        adRequester.cache,
                    )
                        .putInt(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()), AdErrorCodes.loadCancelled().errorCode
                        )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            AdErrorCodes.loadCancelled().message,
                        ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ),
                adRequester.cache.payload,
            )
        }
        loadRequested = false
        adContainer = null
        fallbackView = null
        pendingShow = false
        needsRefresh = false
        // failed is set to true only by showRewardedAd and cleared by the load callbacks. So the
        // loader is released asynchronously only when the last of those callbacks was a rewarded
        // show.
        if (eventListener.failed) {
            adRequester.releaseAsync()
        }
    }

    // super.initialize runs first, even when the early return below skips the load.
    override fun initialize(context: Context, i: Int) {
        super.initialize(context, i)
        // adShowing, or ads already in the loader's cache, counts as busy. This stops a repeated
        // call from starting a second load.
        if (isShowingOrReady()) {
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        AdSdkManager2.logInfo(
            StringBuilder()
                .append('[')
                .append(key)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(slotIndex)
                .toString()
        )
        // Offline, the failure goes through loadNativeAd, which also clears adShowing and
        // notified. The flags below are not touched.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            eventListener.loadNativeAd(
                "",
                null,
                adRequester.cache,
                AdErrorCodes.noNetwork(),
            )
            return
        }
        AdCacheManager2.putFormatEntry(key, adFormat)
        // Marks a load as in flight until a load, failure or destroy callback clears it again.
        adShowing = true
        // Cleared so that the next showBannerAd can decide where to display the ad.
        eventListener.notified = false
        // This is a substring test on the format values. Matching formats load straight into
        // fallbackView at slotIndex; all others use startLoad.
        if (adFormat.value.contains(Vendor.vendorF.value)) {
            adRequester.loadIntoContainer(key, adFormat, context, fallbackView, slotIndex, eventListener, i)
        } else {
            adRequester.startLoad(key, adFormat, context, eventListener, i)
        }
    }


    // Guard for in-flight loads. It is read by isShowingOrReady, set by initialize, and cleared by
    // the load, failure and destroy callbacks.
    private var adShowing = false
    // Set by showBannerAd before it shows into adContainer, so a later showBannerAd does not show
    // into that same container again. reset clears it.
    private var pendingShow = false
    // True from load until a callback or reset clears it. It makes prefetch skip its event and
    // gives showBannerAd its last display choice.
    private var loadRequested = false
    private var needsRefresh = false
    // One listener per controller, created on first use under a lock. The same instance is passed
    // to every loader call, and the callbacks below run through it.
    private val eventListener: AdEventListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdEventListener(sdk) }
    // The loader is built with this controller, so it can call back into it.
    private var adRequester = AdLoader(this, sdk, vendor, key)
    private var hasContainer = false
    private var viewBound = false
    private var adContainer: ViewGroup? = null

    // True while a load is in flight or while the loader holds cached ads.
    private fun isShowingOrReady(): Boolean = adShowing || adRequester.hasCachedAds()

    fun setPendingShow(pendingShow: Boolean) {
        this.pendingShow = pendingShow
    }

    fun isPendingShow(): Boolean = pendingShow
    fun isNeedsRefresh(): Boolean = needsRefresh
    fun setNeedsRefresh(
        refresh: Boolean,
    ) {
        this.needsRefresh = refresh
    }

    // The slot controllers' names for load (show when ready, else load), initialize (load),
    // prefetch (show now) and addListener.
    fun send(context: Context, map: Map<String, Any>? = null) = load(context, map)
    fun trackEvent(context: Context, map: Map<String, Any>? = null) = load(context, map)
    // These entry points call initialize with its default index and pass no map or container.
    fun update(context: Context) = initialize(context)
    fun reload(context: Context) = initialize(context)
    fun loadWarmed(context: Context) = initialize(context)
    // These return prefetch's Boolean. The method named hasContainer is a separate member from the
    // field of the same name.
    fun check(context: Context, map: Map<String, Any>? = null) = prefetch(context, map)
    fun hasContainer(context: Context, map: Map<String, Any>? = null) = prefetch(context, map)
    fun add(vendor: Vendor, callback: AdCallback) = addListener(vendor, callback)

    // Gets every loader callback for this slot. Each callback finds listeners by the ad data's
    // format, dispatches an event bundle and updates the controller's flags.
    inner class AdEventListener(
        private val sdk: AdSdkManager2,
    ) :
        ViewHelper() {

        // Makes showBannerAd act at most once per cycle. initialize and loadNativeAd reset it.
        var notified = false
        var failed = false

        // Despite the parameter names, error is the ad data and code is the error. This failure
        // path turns off auto refresh, clears loadRequested and adShowing, and reports
        // code.errorCode and code.message.
        override fun loadRewardedAd(key: String, extraMap: Bundle?, error: AdData2, code: AdError2) {
            adRequester.setAutoRefresh(false)
            failed = false
            loadRequested = false
            // forEach returns Unit, so the log after ?: runs only when getListeners returns null,
            // not when the list is empty.
            getListeners(error.adFormat)?.forEach {
                it.onLoadFailed(error, code, key)
            } ?: AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key)
            if (!hasContainer && !viewBound) {
                activityAdHelper?.onFailed(code)
            }
            EventBundleBuilder.dispatch(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(
                    byteArrayOf(),
                    byteArrayOf(),
                    EventBundleBuilder,
                    error.adUnitId,
                    EventBundleBuilder.newEventBuilder(
                        key,
                        error,
                        extraMap,
                    )
                        .putInt(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()), code.errorCode
                        )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            code.message,
                        ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ),
                error.payload
            )
            adShowing = false
        }

        // A rewarded show turns auto refresh back on and sets failed, which makes reset release
        // the loader.
        override fun showRewardedAd(adUnitId: String, bundle: Bundle?, adData: AdData2, failure: AdEvent?) {
            adRequester.setAutoRefresh(true)
            loadRequested = false
            failed = true
            getListeners(adData.adFormat)?.forEach {
                it.onRewardShown(adData, adUnitId)
            }
                ?: AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId)
            // With no config or settings, the bundle gets 1 for offsetX. With no failure, the id
            // and message strings are empty.
            val extraParams = adData.config?.settingsRef
            EventBundleBuilder.dispatch(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(
                    byteArrayOf(),
                    byteArrayOf(),
                    EventBundleBuilder,
                    adData.adUnitId,
                    EventBundleBuilder.newEventBuilder(
                        adUnitId,
                        adData,
                        bundle,
                    )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            adData.findIdentity(adUnitId)?.id ?: "",
                        )
                        .putInt(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()), extraParams?.offsetX ?: 1
                        )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()), failure?.adId ?: ""
                        )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()), failure?.message ?: ""
                        ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ),
                adData.payload
            )
            if (!hasContainer && !viewBound) {
                activityAdHelper?.onDismiss()
            }
            // A missing bundle stores null for this ad unit instead of skipping the write.
            val value = if (bundle != null) {
                AdUtils.readDouble(
                    byteArrayOf(),
                    byteArrayOf(),
                    bundle
                )
            } else {
                null
            }
            AdCacheManager2.putDouble(adData.adUnitId, value)
        }

        // Load success turns off auto refresh and clears adShowing. Unlike the other callbacks, it
        // closes the dialog whenever no container was set, whether or not a view is bound.
        override fun loadBannerAd(adUnitId: String, bundle: Bundle?, adData: AdData2) {
            failed = false
            adRequester.setAutoRefresh(false)
            getListeners(adData.adFormat)?.forEach {
                it.onBannerLoaded(adData, adUnitId)
            } ?: AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId)
            if (!hasContainer) {
                activityAdHelper?.onDismiss()
            }
            EventBundleBuilder.dispatch(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(
                    byteArrayOf(),
                    byteArrayOf(),
                    EventBundleBuilder,
                    adData.adUnitId,
                    EventBundleBuilder.newEventBuilder(
                        adUnitId,
                        adData,
                        bundle,
                    )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            adData.findIdentity(adUnitId)?.id ?: "",
                        ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ),
                adData.payload
            )
            adShowing = false
        }

        // Decides, once per cycle, where the ad is displayed. The choices are tried in order:
        // adContainer when not already pending, then fallbackView when needsRefresh is set, then a
        // bare prefetch when a load was requested. A later call only logs.
        override fun showBannerAd(adUnitId: String, bundle: Bundle?, adData: AdData2) {
            getListeners(adData.adFormat)?.forEach {
                it.onBannerShown(adData, adUnitId)
            } ?: AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId)
            adData.config
            EventBundleBuilder.send(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(
                    byteArrayOf(),
                    byteArrayOf(),
                    EventBundleBuilder,
                    adData.adUnitId,
                    EventBundleBuilder.newEventBuilder(
                        adUnitId,
                        adData,
                        bundle,
                    ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ),
            )
            AdSdkManager2.logAdRequest(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + loadRequested + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adContainer + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + isPendingShow() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + fallbackView + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + isNeedsRefresh() + " " + this@ContainerAdController.hashCode(), adData
            )
            adShowing = false
            // Example: load(ctx) with no group and no views bound leaves adContainer and
            // fallbackView null and loadRequested true. So the third branch runs: it clears the
            // flag, and prefetch then dispatches its event and shows into a null container.
            if (!notified) {
                notified = true
                AdSdkManager2.logAdRequest(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + loadRequested, adData)
                if (adContainer != null && !isPendingShow()) {
                    setPendingShow(true)
                    AdSdkManager2.logAdRequest(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adContainer + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adContainer?.visibility,
                        adData
                    )
                    // sdk.activity must be an Activity. The as cast throws for any other value,
                    // including null.
                    prefetch(sdk.activity as Activity, adData.payload, adContainer)
                } else if (fallbackView != null && isNeedsRefresh()) {
                    // needsRefresh is cleared before prefetch, so a later cycle shows into
                    // fallbackView only if bindView or setNeedsRefresh sets it again.
                    setNeedsRefresh(false)
                    AdSdkManager2.logAdRequest(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + fallbackView + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + fallbackView?.visibility,
                        adData
                    )
                    prefetch(sdk.activity as Activity, adData.payload, fallbackView)
                } else if (loadRequested) {
                    loadRequested = false
                    prefetch(sdk.activity as Activity, adData.payload)
                }
            } else {
                AdSdkManager2.logAdRequest(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId, adData
                )
            }
        }

        // Only AdListener3 and AdListener4 listeners get onShow. Any other registered listener is
        // logged and skipped.
        override fun setListener(adUnitId: String, adData: AdData2) {
            getListeners(adData.adFormat)?.forEach {
                if (it is AdListener3) {
                    it.onShow(adData, adUnitId)
                } else if (it is AdListener4) {
                    it.onShow(adData, adUnitId)
                } else {
                    AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + it)
                }
            } ?: AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId)

        }

        // The event is dispatched before the listeners are called, and only AdListener3 and
        // AdListener4 listeners get onLoad. The flags are not changed here.
        override fun loadInterstitialAd(key: String, extraMap: Bundle?, error: AdData2, code: FailureListener) {
            EventBundleBuilder.dispatch(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(
                    byteArrayOf(),
                    byteArrayOf(),
                    EventBundleBuilder,
                    error.adUnitId,
                    EventBundleBuilder.newEventBuilder(
                        key,
                        error,
                        extraMap,
                    )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            error.findIdentity(key)?.id ?: "",
                        ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ),
                error.payload
            )
            getListeners(error.adFormat)?.forEach {
                if (it is AdListener3) {
                    AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + it)
                    it.onLoad(error, code, key)
                } else if (it is AdListener4) {
                    it.onLoad(error, code, key)
                } else {
                    AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + it)
                }
            }
                ?: AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key)
        }

        // This callback changes no controller flags. It only notifies listeners, closes the dialog
        // when there is no container or bound view, and dispatches the event.
        override fun showInterstitialAd(adUnitId: String, bundle: Bundle?, adData: AdData2) {
            getListeners(adData.adFormat)?.forEach {
                it.onInterstitialShown(adData, adUnitId)
            }
                ?: AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId)
            if (!hasContainer && !viewBound) {
                activityAdHelper?.onDismiss()
            }
            EventBundleBuilder.dispatch(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(
                    byteArrayOf(),
                    byteArrayOf(),
                    EventBundleBuilder,
                    adData.adUnitId,
                    EventBundleBuilder.newEventBuilder(
                        adUnitId,
                        adData,
                        bundle,
                    )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            adData.findIdentity(adUnitId)?.id ?: "",
                        ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ),
                adData.payload
            )
        }

        // The common failure path, used by initialize when offline and by the dialog's close
        // result. The first bundle is always dispatched; the second is dispatched only while a
        // load request is outstanding.
        override fun loadNativeAd(key: String, extraMap: Bundle?, error: AdData2, code: AdError2) {
            EventBundleBuilder.dispatch(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(
                    byteArrayOf(),
                    byteArrayOf(),
                    EventBundleBuilder,
                    error.adUnitId,
                    EventBundleBuilder.newEventBuilder(
                        key,
                        error,
                        extraMap,
                    )
                        .putInt(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()), code.errorCode
                        )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            code.message,
                        ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ),
                error.payload
            )
            // The flag is cleared before the second dispatch, so one failure reports a pending
            // request only once.
            if (loadRequested) {
                loadRequested = false
                EventBundleBuilder.dispatch(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    BundleBuilder.buildBundle(
                        byteArrayOf(),
                        byteArrayOf(),
                        EventBundleBuilder,
                        error.adUnitId,
                        EventBundleBuilder.newEventBuilder(
                            key,
                            error,
                            extraMap,
                        )
                            .putInt(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()), code.errorCode
                            )
                            .putString(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                code.message,
                            ),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    ),
                    error.payload
                )
            }
            getListeners(error.adFormat)?.forEach {
                it.onNativeLoadFailed(error, code, key)
            } ?: AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key)
            if (!hasContainer && !viewBound) {
                activityAdHelper?.onFailed(code)
            }
            // Clearing both flags lets the next initialize start a new load and lets its
            // showBannerAd pick a display target.
            adShowing = false
            notified = false
        }

        // Clears only adShowing, so initialize can start a new load. The other flags keep their
        // values.
        override fun destroy() {
            AdSdkManager2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            adShowing = false
        }
    }

}
