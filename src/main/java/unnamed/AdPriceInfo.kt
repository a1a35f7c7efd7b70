/*
 * Wraps one ad unit and its tracking request, loads and shows that ad through an adapter picked by
 * the request's ad type, and reports each stage as an event bundle. prepare stores the container
 * and position and calls initRequest. initRequest resolves requestId, binds the inner handler to
 * the bridge and posts the load to the main thread; loadAd later shows the ad through the same
 * adapter, and present passes bid results to it. The adapter calls back into AdEventHandler, which
 * sends an event, updates AdCacheManager3 on load and close, and forwards the callback to the
 * bridge. Every event and cache entry is keyed by requestId, so initRequest must run before
 * callbacks arrive or the reports carry the empty initial id.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdPriceInfo(
    private val adUnit: AdData2,
    val request: TrackingEvent,
    private val strategy: BaseAdManager,
) {
    /**
     * Set only through prepare or attachContainer; attachByStrategy passes it, together with
     * position, to the vendorF adapter only.
     */
    var container: ViewGroup? = null
        private set
    /**
     * Empty until initRequest resolves it from the request's wrapper. An empty result stops
     * initRequest early, and every event bundle, cache entry and bridge call uses this value.
     */
    private var requestId: String = ""
    /**
     * -1 means unset; initRequest swaps -1 for the configured value, which can itself be -1.
     */
    var position: Int = -1
        private set
    /**
     * Starts at -3 and holds the last code the initialize listener in fetchToken received.
     */
    var state: Int = -3
    var isActive: Boolean = true
    var callback: AdBridge? = null
    /**
     * Used by parsePrice when the remote lookup returns null; stays 0.0 until updatePricing sets
     * it.
     */
    private var fallbackPrice: Double = 0.0
    var loadAttempts = 0
    /**
     * One handler per instance is passed to every adapter call, so all callbacks for this ad share
     * its delegate and its placement.
     */
    private val listener = AdEventHandler()
    var extraInfo: String = ""
        private set
    var lastBidPrice: Double = 0.0
        private set

    /**
     * Logs, then asks the strategy to destroy the ad under the current requestId, which is still
     * empty if initRequest has not resolved it.
     */
    fun notifyFailure() {
        logInfo(LogBuilder3.begin('[').append(request.appId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(requestId).toString())
        strategy.destroyAd(requestId)
    }

    /**
     * Container and position are stored before initRequest because the load it posts reads them; a
     * position of -1 here is then filled from config.
     */
    fun prepare(context: Context, container: ViewGroup?, position: Int, bridge: AdBridge) {
        logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adUnit.adUnitId}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${container?.hashCode() ?: 0}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${container?.visibility}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$position")
        this.container = container
        this.position = position
        initRequest(context, bridge)
    }

    /**
     * Each branch casts strategy to the adapter interface for that type, so a strategy that does
     * not implement it throws ClassCastException. The vendorD, vendorB and vendorA branches also
     * get a buildParams bundle, the other three only the event; an unknown type only logs a
     * warning.
     */
    fun present(event: AdEvent) {
        val type = request.adType
        val factory = Vendor.COMPANION
        if (type == factory.vendorD) {
            (strategy as LifecycleListener2).onCreated(event, this.buildParams(event))
        } else if (type == factory.vendorB) {
            (strategy as AdLoadListener).reportBidLoss(event, this.buildParams(event))
        } else if (type == factory.vendorA) {
            (strategy as AdRewardCallback).notifyBannerLoss(event, this.buildParams(event))
        } else if (type == factory.vendorE) {
            (strategy as AdContainerListener).handleAdEvent(event)
        } else if (type == factory.vendorF) {
            (strategy as AdPresenter).onReady(event)
        } else if (type == factory.vendorC) {
            (strategy as AdDirectListener).show(event)
        } else {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Tracks the unit's extras and rebinds the handler with the application context, so the
     * handler keeps that context and not the activity. It records the event as the placement that
     * the next impression reports, then shows the ad through the type's adapter. Only the vendorA
     * and vendorF branches receive group.
     */
    fun loadAd(activity: Activity, bridge: AdBridge, event: AdEvent, group: ViewGroup?) {
        AdSdkManager2.logDebug("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${request.appId}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$activity")
        request.track(adUnit.extras)
        val applicationContext: Context = activity.applicationContext
        listener.bind(bridge, applicationContext)
        listener.setPlacement(event)
        val wrapper: BiddingAdWrapper = request.createWrapper(event)
        val type = request.adType
        val factory = Vendor.COMPANION
        if (type == factory.vendorD) {
            (strategy as LifecycleListener2).onAttachedToActivity(wrapper, activity, listener)
        } else if (type == factory.vendorB) {
            (strategy as AdLoadListener).showInterstitial(wrapper, activity, listener)
        } else if (type == factory.vendorA) {
            (strategy as AdRewardCallback).showBanner(wrapper, activity, listener, group)
        } else if (type == factory.vendorE) {
            (strategy as AdContainerListener).showAd(wrapper, activity, listener)
        } else if (type == factory.vendorF) {
            (strategy as AdPresenter).showInActivity(wrapper, activity, listener, group)
        } else if (type == factory.vendorC) {
            (strategy as AdDirectListener).attachToActivity(wrapper, activity, listener)
        } else {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // This event is sent after the type dispatch in every case, including an unknown type that
        // showed nothing.
        val identity = adUnit.identityFor(requestId)
        val builder = EventBundleBuilder
        val params = builder.withIdentity(builder.newBundleBuilder(requestId, adUnit), identity)
        builder.send(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            BundleBuilder.buildBundle(byteArrayOf(), byteArrayOf(), builder, requestId, params, StringFog.decrypt(byteArrayOf(), byteArrayOf())),
            adUnit.extras
        )
    }

    /**
     * Unlike prepare, this starts no request; the values only matter for a later attachByStrategy.
     */
    fun attachContainer(container: ViewGroup, position: Int) {
        this.container = container
        this.position = position
    }

    /**
     * Initializes the adapter with a wrapper carrying the config settings. Each code the listener
     * receives is stored in state and, when a callback is given, passed to it.
     */
    fun fetchToken(s: String, context: Context, tokenCallback: TokenCallback?) {
        val wrapper = request.createWrapper(settings = adUnit.config?.settings)
        strategy.initialize(wrapper, context, object : Component.AdEventListener {
            override fun onEvent(i: Int) {
                state = i
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + i)
                tokenCallback?.onResult(i)
            }
        })
    }

    /**
     * Resolves requestId from a fresh wrapper. When it is empty, error10014_B is reported both to
     * the bridge, with a null bundle, and through the handler, and nothing is bound or loaded.
     */
    fun initRequest(context: Context, bridge: AdBridge) {
        requestId = request.createWrapper().getResolvedPrice()
        val s = requestId
        if (s.length == 0) {
            val factory = AdError3.Companion
            bridge.loadNativeAd(s, null, adUnit, factory.error10014_B)
            listener.reportError(factory.error10014_B)
            return
        }
        // The config is consulted only when neither prepare nor attachContainer supplied a
        // position.
        if (position == -1) {
            position = AdConfig.getInt(AdConstants.POSITION, -1, "")
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + position)
        }
        // Binding must come before the posted load, because handler callbacks read the lateinit
        // delegate and would throw UninitializedPropertyAccessException if it were unset.
        listener.bind(bridge, context)
        // When config settings exist, they go into the wrapper both as settings and as its
        // listener.
        val wrapper = request.createWrapper(settings = adUnit.config?.settings)
        adUnit.config?.settings?.let {
            wrapper.listener = it
        }
        // The adapter call is posted, so the event below is sent without waiting for the load to
        // start.
        MainThread.post { attachByStrategy(this, wrapper, context) }
        val identity = adUnit.identityFor(requestId)
        val builder = EventBundleBuilder
        builder.send(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            builder.withIdentity(builder.newBundleBuilder(requestId, adUnit), identity).bundle
        )
    }

    /**
     * A null info is stored as an empty string so extraInfo stays non-null.
     */
    fun updatePricing(fallback: Double, lastBid: Double, info: String?) {
        lastBidPrice = lastBid
        fallbackPrice = fallback
        extraInfo = info ?: ""
    }

    /**
     * Starts from the common requestId/adUnit bundle and adds session limit, SDK tag, the unit id
     * under three keys, network, placement, a key derived from the format name, the format name,
     * the request's event name and the tracker name of the event owner's request. The tracker name
     * is "" when the owner, its request or the name is null.
     */
    fun buildParams(event: AdEvent): Bundle {
        val builder = EventBundleBuilder
        return builder.newBundleBuilder(requestId, adUnit)
            .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), AppInfo.instance.sessionLimit.toString())
            .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), AppInfo.instance.sdkTag)
            .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnit.adUnitId)
            .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnit.adUnitId)
            .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnit.adUnitId)
            .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnit.networkName)
            .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnit.placement)
            .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), builder.keyFor(adUnit.adFormat.formatName, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnit.adFormat.formatName)
            .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.eventName)
            .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), event.owner?.request?.trackerName ?: "")
            .bundle
    }

    /**
     * Builds "format-network-slot"; for example format "banner", network "x" and slot "42" give
     * "banner-x-42". With no identity, StringBuilder appends "null" for both parts, giving
     * "banner-null-null". The text then passes through appendDecrypted and a replace, and the
     * remote double under that key wins over fallbackPrice.
     */
    fun parsePrice(): Double {
        val ext = adUnit.identityFor(requestId)
        val builder = StringBuilder()
            .append(adUnit.adFormat.formatName).append('-')
            .append(ext?.networkName).append('-')
            .append(ext?.slotId)
        val key = StringUtils.appendDecrypted(byteArrayOf(), byteArrayOf(), builder)
            .replace(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        return RemoteValueReader.getDoubleValue(key) ?: fallbackPrice
    }

    /**
     * Both log helpers route through AdSdkManager2 so every message of this class shares its
     * logger.
     */
    private fun logWarning(s: String) {
        AdSdkManager2.logWarning(s)
    }

    private fun logInfo(s: String) {
        AdSdkManager2.logInfo(s)
    }

    // Forwards ad lifecycle callbacks to the bridge and reports them as events.
    inner class AdEventHandler : RewardedAdListener, InterstitialAdListener, BannerCallback,
        AdRequestListener, AdCallback2, Marker6 {
        /**
         * Set by bind; any callback that forwards to the bridge before bind throws.
         */
        private lateinit var delegate: AdBridge
        private var context: Context? = null
        /**
         * Set by loadAd and cleared by the first display or impression callback, so later
         * impressions report "" for placement id and type.
         */
        private var placement: AdEvent? = null
        fun bind(bridge: AdBridge, context: Context) {
            delegate = bridge
            this@AdEventHandler.context = context
        }

        fun setPlacement(placement: AdEvent) {
            this.placement = placement
        }

        /**
         * Uses the identity's own bundle as the payload; with no identity the bundle is null and
         * only the error fields are added.
         */
        fun reportError(error: AdError3) {
            val ext = adUnit.identityFor(requestId)
            reportLoadError(ext?.bundle, error)
        }

        /**
         * Sent without the unit's extras, unlike the reward, loaded, interaction and failure
         * reports.
         */
        private fun reportBundle(bundle: Bundle?) {
            val ext = adUnit.identityFor(requestId)
            val builder = EventBundleBuilder
            val params = builder.withIdentity(builder.newBundleBuilder(requestId, adUnit), ext).putAll(bundle)
            builder.send(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(byteArrayOf(), byteArrayOf(), builder, requestId, params, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            )
        }

        /**
         * Sent for an earned reward, with the unit's extras attached.
         */
        private fun reportReward(bundle: Bundle?) {
            val ext = adUnit.identityFor(requestId)
            val builder = EventBundleBuilder
            val params = builder.withIdentity(builder.newBundleBuilder(requestId, adUnit), ext).putAll(bundle)
            builder.send(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(byteArrayOf(), byteArrayOf(), builder, requestId, params, StringFog.decrypt(byteArrayOf(), byteArrayOf())),
                adUnit.extras
            )
        }

        /**
         * Adds offsetX (1 when settings are absent) and the stored placement fields to the event.
         * It then reports a revenue event with a double read from the bundle, 0.0 when the bundle
         * is null or lacks the key, since Bundle.getDouble defaults to 0.0.
         */
        private fun reportImpression(bundle: Bundle?) {
            val settings = adUnit.config?.settingsRef
            val ext = adUnit.identityFor(requestId)
            val extras = adUnit.extras
            val builder = EventBundleBuilder
            val params = builder.withIdentity(builder.newBundleBuilder(requestId, adUnit), ext)
                .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), settings?.offsetX ?: 1)
                .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placement?.placementId ?: "")
                .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placement?.placementType ?: "")
                .putAll(bundle)
            builder.send(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(byteArrayOf(), byteArrayOf(), builder, requestId, params, StringFog.decrypt(byteArrayOf(), byteArrayOf())),
                extras
            )
            // Network falls back to "" without identity; the last argument is the toString of one
            // extras entry, or "" when extras or the entry is null.
            EventReporter3.reportEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                bundle?.getDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: 0.0,
                ext?.networkName ?: "",
                requestId,
                extras?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))?.toString() ?: ""
            )
        }

        /**
         * Writes the WhitelistConfig mapping into the caller's bundle only when the bundle exists
         * and lacks that key. The error fields prefer subCode and subMessage and fall back to
         * errorCode and message.
         */
        private fun reportLoadError(bundle: Bundle?, error: AdError3) {
            val ext = adUnit.identityFor(requestId)
            bundle?.takeIf { !it.containsKey(StringFog.decrypt(byteArrayOf(), byteArrayOf())) }?.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                WhitelistConfig.getMapping(requestId)
            )
            val builder = EventBundleBuilder
            val params = builder.withIdentity(builder.newBundleBuilder(requestId, adUnit), ext)
                .putAll(bundle)
                .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.subCode ?: error.errorCode)
                .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.subMessage ?: error.message)
            builder.send(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(byteArrayOf(), byteArrayOf(), builder, requestId, params, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            )
        }

        /**
         * Used by the dismiss, close and hide callbacks before the bridge's loadBannerAd.
         */
        private fun reportLoaded(bundle: Bundle?) {
            val ext = adUnit.identityFor(requestId)
            val builder = EventBundleBuilder
            val params = builder.withIdentity(builder.newBundleBuilder(requestId, adUnit), ext).putAll(bundle)
            builder.send(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(byteArrayOf(), byteArrayOf(), builder, requestId, params, StringFog.decrypt(byteArrayOf(), byteArrayOf())),
                adUnit.extras
            )
        }

        /**
         * Shared by every click callback.
         */
        private fun reportInteraction(bundle: Bundle?) {
            val ext = adUnit.identityFor(requestId)
            val builder = EventBundleBuilder
            val params = builder.withIdentity(builder.newBundleBuilder(requestId, adUnit), ext).putAll(bundle)
            builder.send(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(byteArrayOf(), byteArrayOf(), builder, requestId, params, StringFog.decrypt(byteArrayOf(), byteArrayOf())),
                adUnit.extras
            )
        }

        /**
         * Reads two doubles (0.0 when missing) and caches them with this outer instance, which
         * lets the close callbacks remove it later. It also stores the bundle on the identity and
         * sends the event.
         */
        private fun recordAndStore(bundle: Bundle) {
            val fallback = bundle.getDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val price = bundle.getDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            AdCacheManager3.putAd(requestId, fallback, price, adUnit, this@AdPriceInfo)
            adUnit.identityFor(requestId)?.store(bundle)
            reportBundle(bundle)
        }

        /**
         * Display failures go through reportFailure and the bridge's loadRewardedAd; load failures
         * instead go through reportLoadError and loadNativeAd.
         */
        override fun onInterstitialAdShowFailed(bundle: Bundle, error: AdError3) {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            reportFailure(bundle, error)
            delegate.loadRewardedAd(requestId, bundle, adUnit, error)
        }

        override fun onShowFailed(bundle: Bundle, error: AdError3) {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            reportFailure(bundle, error)
            delegate.loadRewardedAd(requestId, bundle, adUnit, error)
        }

        /**
         * Close sequence: report, drop this instance from AdCacheManager3, then notify the bridge.
         * onInterstitialAdClosed, onNativeAdHidden and onRewardedAdClosed follow it too.
         */
        override fun onDismissed(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportLoaded(bundle)
            AdCacheManager3.removeAd(this@AdPriceInfo)
            delegate.loadBannerAd(requestId, bundle, adUnit)
        }

        /**
         * placement is forwarded and then cleared, so it is attributed to one display at most.
         */
        override fun onShown(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bundle)
            reportImpression(bundle)
            delegate.showRewardedAd(requestId, bundle, adUnit, placement)
            placement = null
        }

        /**
         * Has no bundle, so no event is sent; only the bridge's setListener is called.
         */
        override fun onRewardedAdDismissed() {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            delegate.setListener(requestId, adUnit)
        }

        /**
         * Same error fields as reportLoadError, but it adds no mapping key and attaches the unit's
         * extras.
         */
        private fun reportFailure(bundle: Bundle?, error: AdError3) {
            val ext = adUnit.identityFor(requestId)
            val builder = EventBundleBuilder
            val params = builder.withIdentity(builder.newBundleBuilder(requestId, adUnit), ext)
                .putAll(bundle)
                .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.subCode ?: error.errorCode)
                .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.subMessage ?: error.message)
            builder.send(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BundleBuilder.buildBundle(byteArrayOf(), byteArrayOf(), builder, requestId, params, StringFog.decrypt(byteArrayOf(), byteArrayOf())),
                adUnit.extras
            )
        }

        override fun onAdViewAdDisplayFailed(bundle: Bundle, error: AdError3) {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            reportFailure(bundle, error)
            delegate.loadRewardedAd(requestId, bundle, adUnit, error)
        }

        /**
         * Load failures reach the bridge through loadNativeAd whatever the ad format.
         */
        override fun onLoadFailed(bundle: Bundle, error: AdError3) {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            reportLoadError(bundle, error)
            delegate.loadNativeAd(requestId, bundle, adUnit, error)
        }

        override fun onRewardedAdFailedToShow(bundle: Bundle, error: AdError3) {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            reportFailure(bundle, error)
            delegate.loadRewardedAd(requestId, bundle, adUnit, error)
        }

        override fun onRewardedAdFailedToLoad(bundle: Bundle, error: AdError3) {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            reportLoadError(bundle, error)
            delegate.loadNativeAd(requestId, bundle, adUnit, error)
        }

        /**
         * Each click reports an interaction and calls the bridge's showInterstitialAd.
         */
        override fun onAdViewAdClicked(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportInteraction(bundle)
            delegate.showInterstitialAd(requestId, bundle, adUnit)
        }

        /**
         * Each load callback caches prices and stores the bundle before the bridge's showBannerAd.
         */
        override fun onLoaded(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bundle)
            recordAndStore(bundle)
            delegate.showBannerAd(requestId, bundle, adUnit)
        }

        override fun onAdViewAdLoadFailed(bundle: Bundle, error: AdError3) {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            reportLoadError(bundle, error)
            delegate.loadNativeAd(requestId, bundle, adUnit, error)
        }

        /**
         * Reports and notifies like the close callbacks, but does not remove this instance from
         * AdCacheManager3.
         */
        override fun onAdViewAdHidden(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportLoaded(bundle)
            delegate.loadBannerAd(requestId, bundle, adUnit)
        }

        /**
         * Expand and collapse only log and call registerCallback; no event is sent for either.
         */
        override fun onAdViewAdExpanded(ad: MaxAd) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            delegate.registerCallback(adUnit)
        }

        override fun onAdViewAdDisplayed(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bundle)
            reportImpression(bundle)
            delegate.showRewardedAd(requestId, bundle, adUnit, placement)
            placement = null
        }

        override fun onInterstitialAdClicked(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportInteraction(bundle)
            delegate.showInterstitialAd(requestId, bundle, adUnit)
        }

        override fun onInterstitialAdLoaded(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bundle)
            recordAndStore(bundle)
            delegate.showBannerAd(requestId, bundle, adUnit)
        }

        override fun onNativeAdClicked(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportInteraction(bundle)
            delegate.showInterstitialAd(requestId, bundle, adUnit)
        }

        override fun onRewardedAdClicked(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportInteraction(bundle)
            delegate.showInterstitialAd(requestId, bundle, adUnit)
        }

        override fun onRewardedAdLoaded(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bundle)
            recordAndStore(bundle)
            delegate.showBannerAd(requestId, bundle, adUnit)
        }

        override fun onInterstitialAdClosed(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportLoaded(bundle)
            AdCacheManager3.removeAd(this@AdPriceInfo)
            delegate.loadBannerAd(requestId, bundle, adUnit)
        }

        /**
         * The only impression callback that also sets the unit's score, from a bundle double that
         * is 0.0 when missing.
         */
        override fun onRewardedAdImpression(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bundle)
            reportImpression(bundle)
            adUnit.setScore(bundle.getDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            delegate.showRewardedAd(requestId, bundle, adUnit, placement)
            placement = null
        }

        /**
         * The reward goes to the bridge's loadInterstitialAd after the reward event is sent.
         */
        override fun onUserEarnedReward(bundle: Bundle, reward: EarnedReward) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + reward)
            reportReward(bundle)
            delegate.loadInterstitialAd(requestId, bundle, adUnit, reward)
        }

        override fun onNativeAdDisplayed(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bundle)
            reportImpression(bundle)
            delegate.showRewardedAd(requestId, bundle, adUnit, placement)
            placement = null
        }

        override fun onClicked(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportInteraction(bundle)
            delegate.showInterstitialAd(requestId, bundle, adUnit)
        }

        override fun onNativeAdLoadFailed(bundle: Bundle, error: AdError3) {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            reportLoadError(bundle, error)
            delegate.loadNativeAd(requestId, bundle, adUnit, error)
        }

        override fun onInterstitialAdShown(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bundle)
            reportImpression(bundle)
            delegate.showRewardedAd(requestId, bundle, adUnit, placement)
            placement = null
        }

        override fun onNativeAdDisplayFailed(bundle: Bundle, error: AdError3) {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            reportFailure(bundle, error)
            delegate.loadRewardedAd(requestId, bundle, adUnit, error)
        }

        override fun onInterstitialAdLoadFailed(bundle: Bundle, error: AdError3) {
            logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            reportLoadError(bundle, error)
            delegate.loadNativeAd(requestId, bundle, adUnit, error)
        }

        override fun onAdViewAdCollapsed(ad: MaxAd) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            delegate.registerCallback(adUnit)
        }

        /**
         * Handled like the other load callbacks; only the bundle goes on to the bridge.
         */
        override fun onAdViewAdLoaded(view: View, bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bundle)
            recordAndStore(bundle)
            delegate.showBannerAd(requestId, bundle, adUnit)
        }

        override fun onNativeAdLoaded(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bundle)
            recordAndStore(bundle)
            delegate.showBannerAd(requestId, bundle, adUnit)
        }

        override fun onNativeAdHidden(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportLoaded(bundle)
            AdCacheManager3.removeAd(this@AdPriceInfo)
            delegate.loadBannerAd(requestId, bundle, adUnit)
        }

        /**
         * Same close sequence as onDismissed.
         */
        override fun onRewardedAdClosed(bundle: Bundle) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportLoaded(bundle)
            AdCacheManager3.removeAd(this@AdPriceInfo)
            delegate.loadBannerAd(requestId, bundle, adUnit)
        }
    }

    /**
     * Called from initRequest's posted task. A type matching no branch does nothing and logs
     * nothing, unlike present and loadAd. Only the vendorF branch receives the container and
     * position, which may still be null and -1.
     */
    companion object {
        // Starts loading through the adapter that matches the request's ad type.
        private fun attachByStrategy(
            e: AdPriceInfo,
            wrapper: BiddingAdWrapper,
            context: Context
        ) {
            val type = e.request.adType
            val factory = Vendor.COMPANION
            if (type == factory.vendorD) {
                (e.strategy as LifecycleListener2).onAttachedToContext(wrapper, context, e.listener)
            } else if (type == factory.vendorB) {
                (e.strategy as AdLoadListener).loadInterstitial(wrapper, context, e.listener)
            } else if (type == factory.vendorA) {
                (e.strategy as AdRewardCallback).loadBanner(wrapper, context, e.listener)
            } else if (type == factory.vendorE) {
                (e.strategy as AdContainerListener).loadAd(wrapper, context, e.listener)
            } else if (type == factory.vendorF) {
                (e.strategy as AdPresenter).showInContext(
                    wrapper,
                    context,
                    e.container,
                    e.position,
                    e.listener
                )
            } else if (type == factory.vendorC) {
                (e.strategy as AdDirectListener).attachToContext(wrapper, context, e.listener)
            }
        }
    }
}

// The getter form of the request, as the adapters' bid-loss hooks read it.
fun AdPriceInfo.getRequest(): TrackingEvent = request
