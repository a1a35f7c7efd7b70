/*
 * Connects a mediation layer to the Kwai ad SDK for rewarded and interstitial ads. initialize
 * starts the SDK with an app id and token taken from server parameters. The load methods register
 * a listener per key and ask the SDK's loader for an ad, and the show methods send a bid win and
 * display the ad that listener stored. State is shared through four maps keyed by
 * wrapper.resolvedPrice: listeners are stored at load time, ads when the SDK reports a load, and
 * destroyAd drops listeners. A key must be loaded before it is shown, or the show ends as a show
 * failure.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.api.AdShowCallback
import com.kwai.network.sdk.api.InterstitialAd
import com.kwai.network.sdk.api.InterstitialRequest
import com.kwai.network.sdk.api.KwaiInitCallback
import com.kwai.network.sdk.api.RewardedAd
import com.kwai.network.sdk.api.RewardedCallback
import com.kwai.network.sdk.api.RewardedTransformedRequest
import com.kwai.network.sdk.api.SdkConfig
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Built only through getInstance, so every caller shares the one instance and its four maps.
 */
class KwaiMediationAdapter private constructor(manager: SdkManager2) :
    CachedTaskBase(manager),
    LifecycleListener2,
    AdLoadListener {
    /**
     * Server-parameter key that initialize reads the SDK token from; a missing value becomes an
     * empty token.
     */
    private val tokenKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Server-parameter key that initialize reads the app id from; a missing value becomes an empty
     * id.
     */
    private val appIdKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Filled by RewardedListener.onAdLoaded under its adKey, and a later load with the same key
     * replaces the entry. It is read by onAttachedToActivity and onCreated, and destroyAd does not
     * touch it.
     */
    private val rewardedAds: HashMap<String, RewardedAd> = HashMap()
    /**
     * Filled by InterstitialListener.onAdLoaded and read by showInterstitial and reportBidLoss;
     * destroyAd leaves it unchanged.
     */
    private val interstitialAds: HashMap<String, InterstitialAd> = HashMap()
    /**
     * One listener per load key. Each accepted load replaces the entry, and destroyAd removes it.
     * The show path reads it to recover the extras bundle for a failure callback.
     */
    private val rewardedListeners: HashMap<String, RewardedListener> = HashMap()
    private val interstitialListeners: HashMap<String, InterstitialListener> = HashMap()

    // Sends the shown ad's price report; a missing or non-positive price is reported as 0.
    private fun reportShownInternal(
        placementKey: String,
        price: Double?,
        networkName: String,
        requestKey: String,
        flag: Boolean,
    ) {
        // A negative price, 0.0 or null is reported as 0.0, and 2.4 stays 2.4. NaN fails the <=
        // test, so it passes through unchanged.
        val reportedPrice: Double = if (price != null && !(price <= 0.0)) price else 0.0
        val report = EcpmReport()
        report.setPlacementId(placementKey)
        report.setPrice(reportedPrice)
        report.setNetworkName(networkName)
        report.setAdType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // Both callers pass fields that start as true and are never reassigned in this class, so
        // the first branch is the one taken.
        if (flag) {
            report.setReportFlag(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } else {
            report.setReportFlag(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        report.setRequestId(requestKey)
        AdReportManager.getInstance().report(report)
    }

    /**
     * Interstitial load. A null resolvedPrice becomes the key "", so all such loads share one map
     * slot.
     */
    override fun loadInterstitial(
        wrapper: BiddingAdWrapper,
        context: Context,
        callback: InterstitialAdListener,
    ) {
        val key = wrapper.resolvedPrice ?: ""
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adFormat)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.normalizedPrice)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.fallbackPrice)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), key)
        // A second load for a key that still has a listener is refused with error10010 when
        // isWithinTimeout(key, flag) returns true. Nothing is registered then, and the earlier
        // listener stays.
        val existing = interstitialListeners[key]
        if (existing != null) {
            // isClosed returns the listener's isShown, which is true from onAdShow until
            // onAdClose.
            val flag = existing.isClosed()
            if (isWithinTimeout(key, flag)) {
                val message =
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString()
                logError(message)
                val error = AdError3.error10010
                callback.onInterstitialAdLoadFailed(bundle, error)
                return
            }
        }
        // The listener reads placement, slot, price and key from the bundle in its init, so the
        // bundle must be filled before this line.
        val listener = InterstitialListener(callback, bundle)
        listener.setRequestId(wrapper.networkName)
        // Registered before loadAd, so SDK callbacks and a later show or destroy can find it. Any
        // older listener for the key is replaced here.
        interstitialListeners.put(key, listener)
        val message =
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(context)
                .toString()
        logInfo(message)
        // A null loader manager reports error10006 to the caller, but the listener just registered
        // stays in the map.
        val kwaiAdLoaderManager = KwaiAdSDK.getKwaiAdLoaderManager()
        if (kwaiAdLoaderManager != null) {
            // The listener is given both as the request's listener and as its callback, so load
            // events and show events reach the same object.
            val loader = kwaiAdLoaderManager.buildInterstitialAdLoader(
                TransformedRequest.Builder(listener).setCallback(listener).build()
            )
            loader.loadAd(InterstitialRequest(key))
        } else {
            callback.onInterstitialAdLoadFailed(bundle, AdError3.error10006)
            val info = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            logInfo(info)
        }
    }

    /**
     * Rewarded bid loss. It finds the ad by the tracker name in event.priceInfo.request and sends
     * the network name and loss reason to that ad's bidController. A null or empty tracker name
     * logs a warning with the priceInfo appended, and an unknown name logs a warning.
     */
    override fun onCreated(event: AdEvent, bundle: Bundle) {
        val priceInfo = event.priceInfo
        val trackerName: CharSequence = priceInfo?.request?.trackerName ?: ""
        if (trackerName.length > 0) {
            val ad = rewardedAds[trackerName.toString()]
            if (ad != null) {
                ad.bidController.sendBidLose(event.networkName, event.lossReason.toString())
            } else {
                AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()), tag)
            }
        } else {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.priceInfo, tag)
        }
    }

    /**
     * Rewarded load. It follows loadInterstitial step for step, but uses rewardedListeners,
     * RewardedListener and the SDK's rewarded loader.
     */
    override fun onAttachedToContext(
        wrapper: BiddingAdWrapper,
        context: Context,
        callback: RewardedAdListener,
    ) {
        val key = wrapper.resolvedPrice ?: ""
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adFormat)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.normalizedPrice)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.fallbackPrice)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), key)
        val existing = rewardedListeners[key]
        if (existing != null) {
            val flag = existing.isClosed()
            if (isWithinTimeout(key, flag)) {
                val message =
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString()
                logError(message)
                val error = AdError3.error10010
                // A refused load is a load failure.
                callback.onRewardedAdFailedToLoad(bundle, error)
                return
            }
        }
        val listener = RewardedListener(callback, bundle)
        // networkName goes into the listener's placementId, which later reaches
        // reportShownInternal as its requestKey argument.
        listener.setPlacementId(wrapper.networkName)
        rewardedListeners.put(key, listener)
        val message =
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(context)
                .toString()
        logInfo(message)
        val kwaiAdLoaderManager = KwaiAdSDK.getKwaiAdLoaderManager()
        if (kwaiAdLoaderManager != null) {
            val loader = kwaiAdLoaderManager.buildRewardAdLoader(
                RewardedTransformedRequest.Builder(listener).setCallback(listener).build()
            )
            // The rewarded request is a MessageError built from the key, where the interstitial
            // path uses InterstitialRequest.
            loader.loadAd(MessageError(key))
        } else {
            // No SDK to load with: a load failure.
            callback.onRewardedAdFailedToLoad(bundle, AdError3.error10006)
            val info = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            logInfo(info)
        }
    }

    /**
     * Interstitial show. When an ad is stored and it has a bidController, a bid win carrying
     * wrapper.price as text is sent before the show.
     */
    override fun showInterstitial(
        wrapper: BiddingAdWrapper,
        activity: Activity,
        callback: InterstitialAdListener,
    ) {
        val key = wrapper.resolvedPrice ?: ""
        val unitId = wrapper.adUnitId ?: ""
        val message =
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', unitId), key)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .toString()
        logInfo(message)
        val ad = interstitialAds[key]
        try {
            if (ad != null) {
                val bidController = ad.bidController
                if (bidController != null) {
                    bidController.sendBidWin(wrapper.price.toString())
                }
            }
            // With no ad stored for the key, the !! throws. The catch below turns that, like any
            // show exception, into onInterstitialAdShowFailed.
            ad!!.show(activity)
        } catch (e: Exception) {
            // The error text comes from the exception message, then from its localized message,
            // then from fixed text.
            val text = e.message ?: e.localizedMessage ?: StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val info2 =
                LogBuilder3.begin('[', unitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(text)
                    .toString()
            logInfo(info2)
            val loadListener = interstitialListeners[key]
            // The failure reuses the bundle from the load-time listener. If destroyAd removed it
            // or the key was never loaded, an empty Bundle is sent and the miss is logged.
            val bundle = loadListener?.getExtras() ?: Bundle()
            if (bundle.size() == 0) {
                val info3 =
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString()
                logInfo(info3)
            }
            // Show failures raised here always carry code -1; SDK show errors come through
            // onAdShowError with the SDK's code instead.
            callback.onInterstitialAdShowFailed(bundle, AdError3(-1, text))
        }
    }

    /**
     * The SDK gets the application context of the given context, or the base class's context when
     * none is given.
     */
    override fun initialize(request: AdLoadRequest, context: Context?, listener: Component.AdEventListener) {
        val appCtx = if (context != null) context.applicationContext else this.context
        val params = request.getServerParameters()
        val appId = params.getString(appIdKey) ?: ""
        val token = params.getString(tokenKey) ?: ""
        val tokenFinal = token
        val appId2 = appId
        val config = SdkConfig.Builder()
            .appId(appId)
            .token(tokenFinal)
            .debug(Logger2.isEnabled())
            .setInitCallback(object : KwaiInitCallback {
                override fun onFail(code: Int, message: String) {
                    val maybeMsg = message
                    val text =
                        DecodedIntAppender.append(
                            byteArrayOf(),
                            byteArrayOf(),
                            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), maybeMsg),
                            code,
                        )
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            .append(tokenFinal)
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            .append(appId2)
                            .toString()
                    logInfo(text)
                    // Init failure is reported as 0 and success as 1 (below); both outcomes reach
                    // the listener only through this callback.
                    listener.onResult(0)
                }

                override fun onSuccess() {
                    val message =
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + tokenFinal +
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appId2
                    logInfo(message)
                    listener.onResult(1)
                }
            })
            .build()
        // The callback object above goes inside the config, so init gives its result through it
        // and not through a return value.
        KwaiAdSDK.init(appCtx, config)
    }

    /**
     * Rewarded show. It mirrors showInterstitial, with rewardedAds, rewardedListeners and the
     * rewarded failure callback.
     */
    override fun onAttachedToActivity(wrapper: BiddingAdWrapper, activity: Activity, callback: RewardedAdListener) {
        val key = wrapper.resolvedPrice ?: ""
        val unitId = wrapper.adUnitId ?: ""
        val message =
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', unitId), key)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .toString()
        logInfo(message)
        val ad = rewardedAds[key]
        try {
            if (ad != null) {
                val bc = ad.bidController
                if (bc != null) bc.sendBidWin(wrapper.price.toString())
            }
            ad!!.show(activity)
        } catch (e: Exception) {
            val text = e.message ?: e.localizedMessage ?: StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val info2 =
                LogBuilder3.begin('[', unitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(text)
                    .toString()
            logInfo(info2)
            // The rewarded ad's own listener holds its extras.
            val loadListener = rewardedListeners[key]
            val bundle = loadListener?.getExtras() ?: Bundle()
            if (bundle.size() == 0) {
                val info3 =
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString()
                logInfo(info3)
            }
            // A failed show is a show failure.
            callback.onRewardedAdFailedToShow(bundle, AdError3(-1, text))
        }
    }

    /**
     * Removes the rewarded listener for the key, and tries the interstitial map only when no
     * rewarded one was removed. A key present in both maps therefore keeps its interstitial
     * listener. The null checks on these non-null fields always pass.
     */
    override fun destroyAd(key: String) {
        val rewardedListenersMap: HashMap<String, RewardedListener>? = rewardedListeners
        var removed: RewardedListener? = null
        if (rewardedListenersMap != null) {
            removed = rewardedListenersMap.remove(key)
        }
        if (removed == null) {
            val interstitialListenersMap: HashMap<String, InterstitialListener>? = interstitialListeners
            if (interstitialListenersMap != null) {
                interstitialListenersMap.remove(key)
            }
        }
    }

    /**
     * Interstitial bid loss. It is the same lookup as onCreated, but against interstitialAds.
     */
    override fun reportBidLoss(event: AdEvent, bundle: Bundle) {
        val priceInfo = event.priceInfo
        val trackerName = priceInfo?.request?.trackerName
        val charSeq: CharSequence = trackerName ?: ""
        if (charSeq.length > 0) {
            val ad = interstitialAds[charSeq.toString()]
            if (ad != null) {
                ad.bidController.sendBidLose(event.networkName, event.lossReason.toString())
            } else {
                AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()), tag)
            }
        } else {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.priceInfo, tag)
        }
    }

    companion object {
        private var sInstance: KwaiMediationAdapter? = null

        /**
         * Synchronized so that concurrent first calls create only one instance. The manager from
         * the first call is kept, and later arguments are ignored.
         */
        @Synchronized
        fun getInstance(manager: SdkManager2): KwaiMediationAdapter {
            if (sInstance == null) {
                sInstance = KwaiMediationAdapter(manager)
            }
            val instance = sInstance!!
            return instance
        }
    }

    /**
     * Receives both load and show events for one interstitial load, and forwards each to the
     * mediation callback with the same extras bundle.
     */
    inner class InterstitialListener(
        private val callback: InterstitialAdListener,
        private val extras: Bundle,
    ) : LoadCallback<InterstitialAd>, AdShowCallback {
        private var requestId: String = ""
        private var adKey: String = ""
        private var adSlot: String = ""
        private var placementId: String = ""
        private var price: Double? = null
        /**
         * Passed to reportShownInternal as its flag; it is never changed from true.
         */
        private var reportFlag: Boolean = true
        /**
         * Set true by onAdShow and false by onAdClose. loadInterstitial reads it through isClosed
         * to decide whether to refuse a repeat load.
         */
        private var isShown: Boolean = false

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "") ?: ""
            adSlot = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "") ?: ""
            // The price read from the bundle can be null. onAdLoaded overwrites it with the SDK's
            // price.
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            adKey = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "") ?: ""
            // Adds WhitelistConfig's mapping for adKey to the bundle, so every callback that gets
            // extras sees it.
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                WhitelistConfig.getMapping(adKey)
            )
        }

        /**
         * The ad is stored under adKey from the bundle, not under the SDK's key parameter. The log
         * shows any earlier entry before it is replaced.
         */
        override fun onAdLoaded(key: String?, ad: InterstitialAd) {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAds[adKey] + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.getPrice()
            logInfo(info)
            interstitialAds.put(adKey, ad)
            // The SDK price is divided by 1000, so a getPrice of 2500 becomes 2.5. Both the scaled
            // price and the raw price go into extras, and the scaled one is what onAdShow reports.
            price = ad.getPrice().toDouble() / 1000.0
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), price!!)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.getPrice().toDouble())
            callback.onInterstitialAdLoaded(extras)
        }

        /**
         * Converts the SDK error into AdError3 and reports it as a load failure.
         */
        override fun onError(key: String?, adError: AdError5) {
            val error = AdError3(adError.getErrorCode(), adError.getMessage())
            val info = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error
            logInfo(info)
            callback.onInterstitialAdLoadFailed(extras, error)
        }

        /**
         * Only logs; the caller gets no callback from this path.
         */
        override fun onFailure(key: String?) {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAds[adKey]
            logInfo(info)
        }

        override fun onAdClick() {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAds[adKey]
            logInfo(info)
            callback.onInterstitialAdClicked(extras)
        }

        override fun onAdClose() {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAds[adKey]
            logInfo(info)
            isShown = false
            callback.onInterstitialAdClosed(extras)
        }

        override fun onAdComplete() {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAds[adKey]
            logInfo(info)
        }

        /**
         * Marks the ad as showing and records the call time for adKey. It then tells the caller
         * and sends the price report, with a null price reported as 0.
         */
        override fun onAdShow() {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAds[adKey]
            logInfo(info)
            // On screen until closed, as the rewarded listener's isShowing.
            isShown = true
            recordCallTime(adKey)
            callback.onInterstitialAdShown(extras)
            reportShownInternal(
                placementId,
                price,
                Vendor.interstitial().getValue(),
                requestId,
                reportFlag
            )
        }

        /**
         * An SDK show error keeps the SDK's code and message, unlike the -1 code used in
         * showInterstitial.
         */
        override fun onAdShowError(adError: AdError5) {
            val error = AdError3(adError.getErrorCode(), adError.getMessage())
            val info = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error
            logInfo(info)
            callback.onInterstitialAdShowFailed(extras, error)
        }

        /**
         * Returns the live bundle, which init and onAdLoaded have already changed.
         */
        fun getExtras(): Bundle = extras

        fun isClosed(): Boolean = isShown

        fun setRequestId(requestKey: String) {
            requestId = requestKey
        }
    }

    /**
     * Rewarded counterpart of InterstitialListener. Its AtomicBoolean flags let the impression
     * through once per listener, and the close and reward callbacks once each after each
     * impression.
     */
    inner class RewardedListener(
        private val callback: RewardedAdListener,
        private val extras: Bundle,
    ) : LoadCallback<RewardedAd>, RewardedCallback {
        private var isShowing: Boolean = false
        /**
         * Starts false and is not set anywhere in this class, so sendLoadError forwards every
         * error.
         */
        private var isDestroyed: Boolean = false
        private var loadFlag: AtomicBoolean = AtomicBoolean(false)
        private var closeFlag: AtomicBoolean = AtomicBoolean(false)
        /**
         * Never reset, so only the first onAdShow of a listener is forwarded; each new load makes
         * a new listener.
         */
        private var showFlag: AtomicBoolean = AtomicBoolean(false)
        private var requestId: String = ""
        private var adUnitKey: String = ""
        private var adKey: String = ""
        private var placementId: String = ""
        private var price: Double? = null
        /**
         * Passed to reportShownInternal as its flag; it is never changed from true.
         */
        private var isRewardedShown: Boolean = true

        init {
            // Unlike the interstitial listener, this one takes requestId from the bundle.
            // requestId is later passed as the report's placementKey.
            requestId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "") ?: ""
            adUnitKey = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "") ?: ""
            adKey = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "") ?: ""
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                WhitelistConfig.getMapping(adKey)
            )
            // Both flags are already false here; onAdShow sets them back to false after each
            // impression.
            loadFlag.set(false)
            closeFlag.set(false)
        }

        override fun onAdLoaded(key: String?, ad: RewardedAd) {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey] + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.getPrice()
            logInfo(info)
            // Same storage and price scaling as the interstitial onAdLoaded, with a getPrice of
            // 2500 reported as 2.5.
            rewardedAds.put(adKey, ad)
            price = ad.getPrice().toDouble() / 1000.0
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), price!!)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.getPrice().toDouble())
            callback.onRewardedAdLoaded(extras)
        }

        override fun onError(key: String?, adError: AdError5) {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            logInfo(info)
            // Load errors pass through sendLoadError, so they are subject to the isDestroyed
            // check.
            sendLoadError(adError.getErrorCode(), adError.getMessage())
        }

        override fun onFailure(key: String?) {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            logInfo(info)
        }

        override fun onAdShow() {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            logInfo(info)
            // The compareAndSet lets only the first impression through. It clears loadFlag and
            // closeFlag, so the next close and next reward event can each fire once, and a repeat
            // show only logs.
            if (showFlag.compareAndSet(false, true)) {
                isShowing = true
                recordCallTime(adKey)
                loadFlag.set(false)
                closeFlag.set(false)
                callback.onRewardedAdImpression(extras)
                reportShownInternal(
                    requestId,
                    price,
                    Vendor.rewarded().getValue(),
                    placementId,
                    isRewardedShown
                )
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onAdShowError(adError: AdError5) {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            logInfo(info)
            // The SDK's show error is a show failure.
            callback.onRewardedAdFailedToShow(
                extras,
                AdError3(adError.getErrorCode(), adError.getMessage())
            )
        }

        override fun onAdClick() {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            logInfo(info)
            callback.onRewardedAdClicked(extras)
        }

        override fun onAdClose() {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            logInfo(info)
            isShowing = false
            // isShowing is cleared on every close, but the caller hears onRewardedAdClosed only
            // once until onAdShow clears closeFlag.
            if (closeFlag.compareAndSet(false, true)) {
                callback.onRewardedAdClosed(extras)
            }
        }

        override fun onAdComplete() {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            logInfo(info)
        }

        /**
         * This SDK callback is forwarded as onUserEarnedReward, with a RewardItem built from 0 and
         * an empty string. It fires at most once until onAdShow clears loadFlag.
         */
        override fun onAdLoadFailed() {
            val info =
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            logInfo(info)
            val reward = RewardItem(0, "")
            if (loadFlag.compareAndSet(false, true)) {
                callback.onUserEarnedReward(extras, reward)
            }
        }

        /**
         * Used by onError; forwards the code and message as a rewarded load failure.
         */
        fun sendLoadError(errorCode: Int, message: String) {
            if (!isDestroyed) {
                val error = AdError3(errorCode, message)
                val info = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error
                logInfo(info)
                // The SDK's load error is a load failure.
                callback.onRewardedAdFailedToLoad(extras, error)
            }
        }

        fun getExtras(): Bundle = extras

        /**
         * Returns isShowing, which onAttachedToContext passes to isWithinTimeout when deciding
         * whether to refuse a repeat load.
         */
        fun isClosed(): Boolean = isShowing

        /**
         * Set from wrapper.networkName at load; reportShownInternal gets it as its requestKey
         * argument.
         */
        fun setPlacementId(placementId: String) {
            this.placementId = placementId
        }
    }
}
