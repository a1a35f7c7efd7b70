/*
 * Loads, caches and shows Pangle rewarded, interstitial, app-open, banner and native ads for a
 * mediation layer, keying the listener maps by each BiddingAdWrapper's resolved price, which is
 * also the slot id given to every Pangle loadAd call. Each load method builds an extras Bundle,
 * stores a per-format listener and starts the load. The listener's onAdLoaded then files the ad in
 * an ad map, parses a bid price from the ad's media extra info and forwards SDK events to the
 * mediation callback. Show, win, loss and destroyAd calls read those same maps, so a key must be
 * loaded before it is shown, bid on or destroyed.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.applovin.mediation.adapter.MaxAdapterError
import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

// Keeps loaded Pangle ads by key, together with their listeners and containers.
/**
 * 管理穿山甲的广告缓存
 */
class AdCacheManager private constructor(sdkManager: SdkManager2) :
    BaseAdManager(sdkManager),
    LifecycleListener2,
    AdLoadListener,
    AdContainerListener,
    AdRewardCallback,
    AdPresenter {

    /**
     * Filled by RewardedLoadListener.onAdLoaded under the id that listener read from its extras.
     * Values may be null because that callback accepts a null ad. onAttachedToActivity reads this
     * map to show and to send a win, onCreated reads it to send a loss, and destroyAd removes the
     * entry.
     */
    private var rewardedAds = HashMap<String, PAGRewardedAd?>()
    /**
     * Written by InterstitialLoader.onAdLoaded, possibly with a null ad. showInterstitial reads it
     * for win and show, reportBidLoss reads it to send a loss, and destroyAd drops the entry
     * without calling anything on the ad.
     */
    private var interstitialAds = HashMap<String, PAGInterstitialAd?>()
    /**
     * Written by AppOpenLoader.onAdLoaded and read by showAd. destroyAd removes the entry but
     * leaves the matching loader in appOpenListeners.
     */
    private var appOpenAds = HashMap<String, PAGAppOpenAd?>()
    /**
     * Entries come only from BannerListener.onAdLoaded, whose parameter is non-null. showBanner
     * takes the banner view from here, notifyBannerLoss sends losses through it, and destroyAd
     * destroys the ad before removing it.
     */
    private var bannerAds = HashMap<String, PAGBannerAd?>()
    /**
     * Written by the native load listener (a RewardedAdLoader) under its waterfallKey.
     * showInActivity and renderNativeAd use the ad for data, win and view registration, and
     * onReady sends losses through it.
     */
    private var nativeAds = HashMap<String, PAGNativeAd?>()
    // Контейнеры для баннеров и нативных
    // 确保 bannerContainers 是一个 HashMap，用于存储每个 priceID 对应的 ViewGroup
    private var bannerContainers = HashMap<String, ViewGroup?>()
    // 适配器提供的容器
    private var containers = HashMap<String, ViewGroup?>()
    // 原生广告视图
    private var adViews = HashMap<String, ViewGroup?>()
    private var adContainers: HashMap<String, ViewGroup> = HashMap()
    private var showContainers: HashMap<String, ViewGroup> = HashMap()
    private var nativeContainers: HashMap<String, ViewGroup> = HashMap()
    private var openAdContainers = HashMap<String, ViewGroup>()

    /**
     * The latest RewardedLoadListener for each resolved price. onAttachedToContext checks its
     * shownFlag before starting another load, and the show, win and loss paths read its price
     * state and extras. A new load replaces the entry.
     */
    private val rewardedListeners = HashMap<String, RewardedLoadListener?>()
    /**
     * The latest InterstitialLoader for each key. Its shown flag gates reloads in
     * loadInterstitial, its mediaExtraInfo gates win notices, and its priceParsed flag gates loss
     * notices. showInterstitial reuses its extras when reporting failure.
     */
    private val interstitialListeners = HashMap<String, InterstitialLoader?>()
    /**
     * The latest AppOpenLoader for each resolved price. loadAd reads its shown flag before
     * reloading, and showAd reads its payload to decide on a win notice.
     */
    private val appOpenListeners = HashMap<String, AppOpenLoader?>()
    /**
     * The latest BannerListener per key. Its mediaValue and priceValid decide win and loss
     * notices, its extras travel with a display failure, and destroyAd calls reportDismissed on it
     * and then removes it.
     */
    private val bannerListeners = HashMap<String, BannerListener?>()
    /**
     * Holds the native load listeners, which are RewardedAdLoader instances. showInContext stores
     * one per key, and renderNativeAd registers it for view interaction. Its tag and isReported
     * state gate win and loss notices in showInActivity and onReady.
     */
    private val nativeListeners = HashMap<String, RewardedAdLoader?>()
    private val rewardedLoaders: HashMap<String, RewardedLoadListener> = HashMap()
    private val rewardedAdListeners = hashMapOf<String, RewardedAdLoader>()

    /**
     * Sends one revenue record per impression through the AdReportManager singleton. The listeners
     * call this from their show callbacks, passing their placement-like tag, parsed price, network
     * name and price-parsed flag. Example: a value of -0.4 or null is sent as 0.0, and 1.25 is
     * sent unchanged.
     */
    private fun reportAdEvent(
        name: String,
        value: Double?,
        source: String?,
        extra: String?,
        flag: Boolean,
    ) {
        // Missing or non-positive values are reported as 0.0
        val validVal = if (value == null || value <= 0.0) 0.0 else value
        val ecpmEvent = AdEventData()
        ecpmEvent.setAdUnitId(name)
        ecpmEvent.setRevenue(validVal)
        ecpmEvent.setNetworkName(source)
        ecpmEvent.setAdType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // The format field takes one of two fixed labels. Every caller passes its own flag saying
        // whether a bid price was parsed from the ad, so records with a parsed price and records
        // without one are labelled differently.
        ecpmEvent.setFormat(
            if (flag) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
        )
        ecpmEvent.setPlacement(extra)
        AdReportManager
            .getInstance()
            .report(ecpmEvent)
    }

    /**
     * Inflates the given layout resource through the LayoutInflater system service with no parent,
     * so the root's own layout_ attributes are not applied. Any exception, such as an unknown
     * resource id, a root that is not a ViewGroup or a failed service cast, yields null.
     * showInActivity later treats a null result as a missing ad view.
     */
    private fun inflateContainer(context: Context, id: Int): ViewGroup? {
        return try {
            val inflater = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as LayoutInflater
            val rawContainer: View = inflater.inflate(id, null)
            rawContainer as ViewGroup
        } catch (t: Exception) {
            null
        }
    }

    /**
     * Starts an interstitial load unless the previous listener for the same key is still inside
     * the window checked by isWithinTimeout. In that case the request fails with error10003 and
     * the old listener stays registered. Load results arrive later through
     * InterstitialLoader.onAdLoaded or onError.
     */
    override fun loadInterstitial(
        adWrapper: BiddingAdWrapper,
        context: Context,
        callback: InterstitialAdListener,
    ) {
        // A null resolved price falls back to "", so every such request shares one set of map
        // entries.
        val adKey: String = adWrapper.getResolvedPrice() ?: ""

        // The five entries written here are read back by the listener's init block. The last one
        // is the key that the listener later uses to file the loaded ad.
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdUnitId())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdFormat())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getNormalizedPrice())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getFallbackPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)

        // A previous listener blocks a new load only when isWithinTimeout accepts its shown flag.
        // A key that was never loaded, or one whose listener reports not shown, goes straight to a
        // new load.
        val last = interstitialListeners[adKey]
        if (last != null && isWithinTimeout(adKey, last.shown)) {
            val builder = StringBuilder()
            logError(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, adKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            callback.onInterstitialAdLoadFailed(bundle, AdError3.error10003)
            return
        }

        // The new listener replaces any older one for this key. The older listener still delivers
        // its own SDK callbacks to its own callback, but win, loss and show lookups now see only
        // the new listener.
        val listener = InterstitialLoader(callback, bundle)
        listener.extraTag = adWrapper.getNetworkName()
        interstitialListeners[adKey] = listener

        // Clears the once-only guard so that the first load error of this request is forwarded to
        // the callback.
        listener.loadFailedReported = false
        val builder = StringBuilder()
        listener.log(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, adKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context).toString()
        )
        // The listener is passed as the SDK load listener, so it is also where the loaded ad and
        // its price get stored.
        PAGInterstitialAd.loadAd(adKey, PAGInterstitialRequest(), listener)
    }

    /**
     * Holds the single AdCacheManager in a static field that both getInstance overloads share.
     */
    companion object {
        private var instance: AdCacheManager? = null
        /**
         * Returns null until the sdkManager overload has run once. This read is not synchronized.
         */
        fun getInstance(): AdCacheManager? {
            return instance
        }

        /**
         * Creates the manager on the first call only. Later calls ignore their sdkManager argument
         * and return the first instance.
         */
        @Synchronized
        fun getInstance(sdkManager: SdkManager2): AdCacheManager {
            if (instance == null) {
                instance = AdCacheManager(sdkManager)
            }
            return instance!!
        }

        /**
         * Applies visibility state changes and toggles view presence.
         */
        private fun trackViewVisibility(
            viewWasVisible: Ref.BooleanRef,
            view: ViewGroup,
            cacheManager: AdCacheManager,
            target: View,
        ) {
            // viewWasVisible records the last state this observer applied, so repeated callbacks
            // with the same visibility do nothing and only a change acts. Example: the flag is
            // false and the container becomes VISIBLE, so both views are shown and the flag
            // becomes true. If the container later turns GONE, both views are set INVISIBLE and
            // the flag returns to false.
            if (!viewWasVisible.element && view.visibility == View.VISIBLE) {
                cacheManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + target.hashCode())
                viewWasVisible.element = true
                cacheManager.showBannerView(target, view)
                return
            }

            // hideViews sets INVISIBLE rather than GONE, so a container that was GONE is left
            // INVISIBLE after this branch runs.
            if (viewWasVisible.element && (view.visibility == View.INVISIBLE || view.visibility == View.GONE)) {
                cacheManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + target.hashCode())
                viewWasVisible.element = false
                cacheManager.hideViews(target, view)
            }
        }

        /**
         * Applies visibility state changes and toggles view presence.
         */
        private fun applyVisibilityChange(
            cacheManager: AdCacheManager,
            view: ViewGroup,
            target: View,
            shouldShow: Boolean,
        ) {
            // Used for focus changes and does not touch the flag that trackViewVisibility keeps.
            // Gaining focus re-shows the views only when the container is already VISIBLE. Losing
            // focus hides them only when the container is INVISIBLE, so a GONE container is left
            // alone.
            if (shouldShow) {
                cacheManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (view.visibility == View.VISIBLE) {
                    cacheManager.showBannerView(target, view)
                }
            } else {
                cacheManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // Only the INVISIBLE state triggers hiding here. A GONE container with its ad view
                // still visible is not changed by this path.
                if (view.visibility == View.INVISIBLE) {
                    cacheManager.hideViews(target, view)
                }
            }
        }
    }

    /**
     * Moves the cached banner view into the caller's container, sends a win notice when a bid
     * price value arrived at load, and matches the ad view's visibility to the container's. It
     * also hooks the two visibility observers so later layout and focus changes keep them in step.
     */
    override fun showBanner(
        candidate: BiddingAdWrapper,
        activity: Activity,
        callback: BannerCallback,
        banner: ViewGroup?,
    ) {
        val key = candidate.getResolvedPrice() ?: ""
        val id = candidate.getAdUnitId() ?: ""

        // Null when no banner loaded for this key or destroyAd has removed it. That case is
        // reported as a display failure below.
        val adLayout = bannerAds[key]?.bannerView


        logInfo("[" + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (banner?.hashCode() ?: 0) +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + banner?.visibility +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adLayout?.hashCode())

        if (adLayout == null) {
            logInfo("[" + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // The listener is looked up only to reuse its extras in the failure callback. If no
            // listener exists, an empty Bundle is sent and the size check below logs that case.
            val listener = bannerListeners[key]

            val extras = listener?.extras ?: Bundle()
            if (extras.size() == 0) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            // Reports error10005 and returns without touching the container, so nothing is added
            // or observed for this key.
            callback.onAdViewAdDisplayFailed(extras, AdError3.error10005)

            return
        }

        // Created fresh for each showBanner call and captured by the layout-observer lambda. It
        // starts false, so the first VISIBLE callback shows the views and sets it.
        val shownKey = Ref.BooleanRef()

        if (banner != null) {
            // Remembered so that destroyAd can later empty this container and clear the entry.
            bannerContainers[key] = banner
            // observeBanner is handed two lambdas: one runs trackViewVisibility with this call's
            // shownKey, and the other runs applyVisibilityChange with the Boolean it receives.
            observeBanner(key, banner, {
                trackViewVisibility(shownKey, banner, this, adLayout)
            }, { hasFocus ->
                applyVisibilityChange(this, banner, adLayout, hasFocus)
            })
            val bannerAd = bannerAds[key]
            val listener = bannerListeners[key]

            // mediaValue is non-null only when the ad carried a media value that did not fail to
            // parse. Because this check runs on every showBanner call with a container, showing
            // the same key twice sends the win notice twice.
            var eventValue = listener?.mediaValue
            if (eventValue != null) {
                bannerAd?.let {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + candidate.getPriceMillis())

                    // The win notice carries the candidate's price in millis, not the price parsed
                    // from the ad.
                    it.win(candidate.getPriceMillis())
                } ?: run {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }


            }


            // Removing the view first from the target and then from any other parent avoids the
            // IllegalStateException that addView raises for a child that already has a parent. A
            // failure here is only logged, and the addView below still runs.
            try {
                banner.removeView(adLayout)
                if (adLayout.parent != null) {
                    val adLayoutParent =
                        adLayout.parent as ViewGroup
                    adLayoutParent.removeView(adLayout)
                }
            } catch (e: Exception) {
                logInfo("[" + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            }
            // Without explicit params, addView gives the child the container's default params.
            // Only when those params are FrameLayout.LayoutParams is the gravity set to center
            // horizontally.
            banner.addView(adLayout)
            val adLayoutParams =
                adLayout.layoutParams
            if (adLayoutParams != null) {
                if (adLayoutParams is FrameLayout.LayoutParams) {
                    adLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            // This sets the starting state once. shownKey stays false here, so the first observer
            // callback that sees VISIBLE calls showBannerView again and then sets the flag.
            if (banner.visibility == View.VISIBLE) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

                showBannerView(adLayout, banner)
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                hideViews(adLayout, banner)


            }

        } else {
            // With no container, nothing is registered or added and no callback is invoked, so the
            // caller receives neither a display nor a failure event.
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        }
    }

    /**
     * Does nothing without a container. Otherwise it makes the container and then the ad view
     * VISIBLE, and the ad view step is skipped when it is null.
     */
    fun showBannerView(adLayout: View?, banner: ViewGroup?) {
        if (banner != null) {
            banner.visibility = View.VISIBLE
            adLayout?.visibility = View.VISIBLE
        }

    }

    /**
     * Reports a bidding loss to the cached rewarded ad of the event's price ID.
     * @param event The event carrying the winning price and request ID
     * @param bundle The bundle containing additional information
     */
    override fun onCreated(event: AdEvent, bundle: Bundle) {
        // The key comes from the event's tracker name, and a missing link in that chain gives "".
        val priceID = event.priceInfo?.request?.trackerName ?: ""

        // price is null when the loaded ad had no media value or when its parse threw, so no loss
        // is sent for ads without a parsed bid.
        if (rewardedListeners[priceID]?.price == null) {
            return
        }
        // Report the loss only once the price has been parsed
        if (rewardedListeners[priceID] != null && rewardedListeners[priceID]!!.isPriceParsed) {

            // An empty key only logs a warning, carrying the event's price info, instead of
            // looking up an ad.
            if (priceID.isNotEmpty()) {
                val rewardedAd1 = rewardedAds[priceID]
                if (rewardedAd1 != null) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.price +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.requestId)

                    // The loss carries the event's price, a fixed reason string and the event's
                    // request id.
                    rewardedAd1.loss(
                        event.price,
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        event.requestId
                    )
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            } else {
                AdSdkManager2.logWarning(
                    tag,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.priceInfo
                )
            }
        }

    }

    /**
     * Loads a rewarded ad for the candidate's resolved price ID.
     * Fails right away when the listener already cached for that price ID has timed out.
     * @param candidate The bidding ad wrapper containing ad configuration and information
     */
    override fun onAttachedToContext(
        candidate: BiddingAdWrapper,
        context: Context,
        callback: RewardedAdListener
    ) {

        // A null resolved price becomes "", and that value is used both as the listener key and as
        // the slot id passed to loadAd.
        val priceID = candidate.getResolvedPrice() ?: ""
        val id = candidate.getAdUnitId()

        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), id)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), candidate.getAdFormat())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), candidate.getNormalizedPrice())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), candidate.getFallbackPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceID)

        // A listener exists only if an earlier call registered one for this key. A first request
        // skips the timeout check.
        val rewardedListener1 = rewardedListeners[priceID]

        if (rewardedListener1 != null) {
            // When isWithinTimeout accepts the old listener's shownFlag, the request fails with
            // error10010 and no new listener replaces the old one.
            val i = isWithinTimeout(priceID, rewardedListener1.shownFlag)
            if (i) {
                logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceID +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                callback.onRewardedAdFailedToLoad(bundle, AdError3.error10010)
                return
            }
        }

        // Start loading the rewarded ad
        val rewardedRequest = PAGRewardedRequest()

        // The new listener replaces any earlier one for this key. Later show, win and loss calls
        // use only the newest listener's extras and price.
        val rewardedAdLoadListener = RewardedLoadListener(callback, bundle)
        // rewardInfo travels to reportAdEvent as the placement field when the ad is shown.
        rewardedAdLoadListener.rewardInfo = candidate.networkName
        rewardedListeners[priceID] = rewardedAdLoadListener

        // Clears the once-only load-error guard before the load starts.
        rewardedAdLoadListener.setErrorReported(false)

        rewardedAdLoadListener.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)

        // Load the ad
        PAGRewardedAd.loadAd(priceID, rewardedRequest, rewardedAdLoadListener)
    }

    /**
     * Sends a win notice when the key's listener holds a media extra value, then shows the cached
     * interstitial. When no ad is cached, it reports error10004 through the show-failed callback.
     */
    override fun showInterstitial(request: BiddingAdWrapper, activity: Activity, interstitialListener: InterstitialAdListener) {
        val adId = request.resolvedPrice ?: ""
        val tag = request.adUnitId ?: ""
        logInfo("[$tag${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // Both lookups use the same key. The listener can exist without an ad, for example when
        // the load has not finished or onAdLoaded received null.
        val listener = interstitialListeners[adId]
        val ad = interstitialAds[adId]
        // mediaExtraInfo is non-null only when the ad carried a value that did not fail to parse.
        // A present value with no cached ad only logs.
        listener?.mediaExtraInfo?.let {
            if (ad != null) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + request.priceMillis)
                ad.win(request.priceMillis)
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
        // show returns Unit, so the elvis branch runs only when no ad is cached for this key.
        ad?.show(activity) ?: run {
            logInfo("[$tag${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
            val actualListener = interstitialListeners[adId]
            val extras = actualListener?.extras ?: Bundle()
            if (extras.size() == 0) {
                logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adId}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
            }
            interstitialListener.onInterstitialAdShowFailed(extras, AdError3.error10004)
        }
    }

    // 原生广告实现
    override fun showInActivity(nativeAd: BiddingAdWrapper, activity: Activity, adPresenter: AdCallback2, adContainer: ViewGroup?) {
        // Renders the cached native ad into the inflated layout from showInContext and places it
        // in the container. On success it sends a win notice when a numeric price was parsed and
        // reports the impression. Each failure path goes to onNativeAdDisplayFailed with this
        // call's extras.
        val adId = nativeAd.resolvedPrice ?: ""
        // These extras hold four entries and no fallback price, unlike the bundles built by the
        // load methods. Failure callbacks here carry this bundle, not the listener's config.
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeAd.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeAd.adFormat)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeAd.normalizedPrice)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adId)
        }
        // Missing native data means no ad was loaded or destroyAd removed it, and the call fails
        // with error10002.
        val pagNativeAd = nativeAds[adId]
        val pagAdData = pagNativeAd?.nativeAdData
        if (pagAdData == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            adPresenter.onNativeAdDisplayFailed(extras,AdError3.error10002)
            return
        }
        // 添加桥接广告容器视图: 适配器提供的容器
        adContainer?.let {
            // A container passed here replaces the one stored by showInContext. A null argument
            // keeps the stored one.
            containers[adId] = it
        }
        // destroyAd removes this entry, so showing after destroying reaches the missing-container
        // branch.
        val container = containers[adId]
        // The view inflated by showInContext. It is null when inflation failed or no load was
        // started for this key, and that case fails with error10002.
        val adView = adViews[adId]
        if (adView != null) {
            if (container != null) {
                try {
                    // 容器添加广告视图
                    val adView = renderNativeAd(adView, adId, pagAdData, activity)
                    // 获取适配器监听
                    val nativeAdListener = nativeListeners[adId]
                    val biddingAd = nativeAds[adId]
                    // A win is sent only when the native listener parsed a numeric tag from the
                    // ad's media extra info, and again on every repeated show.
                    if (biddingAd != null && !(nativeAdListener?.getTag() == null)){
                        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + nativeAd.priceMillis)
                        biddingAd.win(nativeAd.priceMillis)
                    }else logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    // 避免重复添加同一个View
                    try {
                        // Clears whatever the container already holds, then detaches the rendered
                        // view from any previous parent, so repeated shows do not stack views or
                        // hit an already-has-parent error.
                        container.removeAllViews()
                        if (adView?.parent != null) {
                            (adView?.parent as ViewGroup).removeView(adView)
                        }
                    } catch (e: java.lang.Exception) {
                        logError(StringFog.decrypt(byteArrayOf(), byteArrayOf())
                            + e.localizedMessage
                        )
                    }
                    // 添加渲染后的广告视图向容器视图
                    container.addView(adView)
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container.getVisibility())
                    // reportImpression sends the revenue record and onNativeAdDisplayed. This path
                    // is where a native impression is reported, because the listener's onAdShowed
                    // only logs.
                    nativeAdListener?.reportImpression()
                } catch (exception: java.lang.Exception) {
                    // Any exception while rendering, registering or adding is turned into
                    // AD_DISPLAY_FAILED, with the exception message appended to a fixed text.
                    exception.printStackTrace()
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + exception.message + " ")
                    // 绘制失败: 调用适配器展示回调
                    adPresenter.onNativeAdDisplayFailed(extras, AdError3(
                        MaxAdapterError.AD_DISPLAY_FAILED.getCode(), StringFog.decrypt(byteArrayOf(), byteArrayOf()
                        ) + exception.message + " "
                    ))
                }
            } else {
                // Reached when neither this call nor showInContext supplied a container.
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // 容器丢失
                adPresenter.onNativeAdDisplayFailed(extras, AdError3(
                    MaxAdapterError.AD_DISPLAY_FAILED.getCode(), StringFog.decrypt(byteArrayOf(), byteArrayOf()
                    )
                ))
            }
        } else {
            // Reached when inflateContainer returned null or showInContext never ran for this key.
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            adPresenter.onNativeAdDisplayFailed(extras, AdError3.error10002)
        }
    }



    /**
     * Sends a loss notice to the cached banner when its listener received a media value and parsed
     * it into a price. The loss carries the event's loss price, a fixed reason and the event's
     * slot id.
     */
    override fun notifyBannerLoss(event: AdEvent, bridge: Bundle) {
        val trackerName = event.priceInfo?.request?.trackerName ?: ""
        // mediaValue is cleared when parsing throws, and priceValid is set only after a successful
        // parse, so both must hold before a loss is sent.
        bannerListeners[trackerName]?.mediaValue?.let {
            val bannerListener = bannerListeners[trackerName]
            if (bannerListener != null && bannerListener.priceValid) {
                if (trackerName.isNotEmpty()) {
                    val bannerAd = bannerAds[trackerName]
                    if (bannerAd != null) {
                        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.slotId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.lossPrice)
                        // The loss uses the event's lossPrice and slotId, unlike the rewarded
                        // path, which uses price and requestId.
                        bannerAd.loss(event.lossPrice, StringFog.decrypt(byteArrayOf(), byteArrayOf()), event.slotId)
                    } else {
                        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    }
                } else {
                    AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.priceInfo, tag)
                }
            }
        }
    }

    /**
     * Starts a native load. The Int parameter named position is used as the layout resource id to
     * inflate, and the result is stored in adViews for showInActivity. No timeout check runs
     * before this load, unlike the rewarded, interstitial and app-open loads.
     */
    override fun showInContext(adWrapper: BiddingAdWrapper, context: Context, container: ViewGroup?, position: Int, adCallback: AdCallback2) {
        val adUnitId = adWrapper.getResolvedPrice() ?: ""

        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdUnitId())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdFormat())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getNormalizedPrice())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getFallbackPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)

        // A null container is stored as well, so a later showInActivity must supply one or fail
        // with AD_DISPLAY_FAILED.
        containers[adUnitId] = container
        // Inflation happens at load time, before any ad data exists. renderNativeAd fills this
        // view only when the ad is shown.
        adViews[adUnitId] = inflateContainer(context, position)

        // The native listener is a RewardedAdLoader. It files the loaded ad in nativeAds under the
        // key it reads from this bundle.
        val nativeListener = RewardedAdLoader(adCallback, bundle)
        nativeListeners[adUnitId] = nativeListener

        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + position)

        // Results come back through RewardedAdLoader.onAdLoaded and onError. Each new load
        // replaces the listener for this key.
        PAGNativeAd.loadAd(adUnitId, PAGNativeRequest(), nativeListener)
    }

    /**
     * Starts a fixed 320x50 banner load with a new BannerListener registered under the resolved
     * price. The loaded banner view reaches the callback through onAdViewAdLoaded, and showBanner
     * later places it into a container.
     */
    override fun loadBanner(adWrapper: BiddingAdWrapper, context: Context, adCallback: BannerCallback) {
        val adUnitId = adWrapper.getResolvedPrice() ?: ""

        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdUnitId())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdFormat())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getNormalizedPrice())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getFallbackPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)

        val appContext = context.getApplicationContext()

        // Create banner request with 320x50 size
        val bannerSize = PAGBannerSize.BANNER_W_320_H_50
        // The size is fixed at 320x50 for every banner request.
        val bannerRequest = PAGBannerRequest(bannerSize)

        // The listener is registered in the map before loadAd starts, so it is already in place
        // when the SDK calls back.
        BannerListener(adCallback, bundle).apply {
            bannerListeners[adUnitId] = this
            // The listener was just created with its guard false, so this call leaves the guard
            // unchanged.
            setErrorReported(false)
            setSlotId(adWrapper.getNetworkName())
            // setSlotId stores the network name, which onAdShowed passes to reportAdEvent as the
            // placement.
            PAGBannerAd.loadAd(adUnitId, bannerRequest, this)
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appContext)
        }
    }

    /**
     * Binds title, description, icon, call-to-action, logo and media into the inflated layout,
     * then registers the container with the native ad. Title, body, icon and media are clickable,
     * and the call-to-action, media and container form the second view list. Returns null only for
     * null data. Otherwise it returns the container even if binding threw partway, in which case
     * the error is only logged.
     */
    fun renderNativeAd(container: ViewGroup, adUnitId: String, ad: PAGNativeAdData?, activity: Activity): ViewGroup? {
        if (ad == null) {
            return null
        }
        try {
            // clickViews and allViews are the two view lists later passed to
            // registerViewForInteraction.
            val clickViews: MutableList<View> = ArrayList()
            val allViews: MutableList<View> = ArrayList()

            // Set title
            val titleView: TextView? = container.findViewById(R.id.abc_nta_title)
            // A view whose text is empty in the ad data is neither filled nor made clickable.
            if (!TextUtils.isEmpty(ad.getTitle()) && titleView != null) {
                titleView.text = ad.getTitle()
                clickViews.add(titleView)
            }

            // Set description
            val bodyView: TextView? = container.findViewById(R.id.abc_nta_body)
            if (!TextUtils.isEmpty(ad.getDescription()) && bodyView != null) {
                bodyView.text = ad.getDescription()
                clickViews.add(bodyView)
            }

            // Set icon
            val iconView: ImageView? = container.findViewById(R.id.abc_nta_icon)
            val dislikeIcon: ImageView? = container.findViewById(R.id.abc_pangle_dislike)
            // The icon loads asynchronously through ImageLoader into the ImageView. An empty image
            // URL leaves the view untouched and not clickable.
            if (iconView != null && ad.getIcon().imageUrl.isNotEmpty()) {
                ImageLoader.with(activity).load(ad.getIcon().imageUrl).into(iconView)
                clickViews.add(iconView)
            }

            // Set call to action
            val ctaButton: Button? = container.findViewById(R.id.abc_nta_cta)
            // The call-to-action button is added to both lists whenever it exists in the layout,
            // even if the ad's button text is empty.
            if (ctaButton != null) {
                clickViews.add(ctaButton)
                allViews.add(ctaButton)
                ctaButton.text = ad.getButtonText()
            }

            // Add AdLogo view
            val adLogoView = ad.getAdLogoView() as ImageView?
            if (adLogoView != null) {
                // The logo is added with a 10dp by 10dp RelativeLayout size. If the SDK's logo
                // view is not an ImageView, the cast throws and the catch below ends the binding
                // at this point.
                val converter = DensityUtils.instance
                val logoParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                    converter.dpToPx(activity.applicationContext, 10f),
                    converter.dpToPx(activity.applicationContext, 10f)
                )
                // Adds the logo directly to the container. Calling this again on the same
                // container adds the logo view a second time, or throws if the view already has a
                // parent.
                container.addView(adLogoView, logoParams)
            }

            // Add video/image view
            val mediaContainer: ViewGroup? = container.findViewById(R.id.abc_nta_mvcon)
            // The media container is made clickable even when the ad has no media view to put in
            // it.
            if (mediaContainer != null) {
                if (ad.getMediaView() != null) {
                    mediaContainer.addView(ad.getMediaView())
                }
                clickViews.add(mediaContainer)
                allViews.add(mediaContainer)
            }

            // The container itself is added to allViews after all child views.
            allViews.add(container)

            // Register for interaction
            nativeAds[adUnitId]?.registerViewForInteraction(container, clickViews, allViews, dislikeIcon, nativeListeners[adUnitId])
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (error: Exception) {
            logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ErrorMessages.getMessageOrDefault(error))
        }
        // The same container is returned whether binding succeeded or not, so a caller cannot tell
        // partial binding from full binding.
        return container
    }

    /**
     * Reports 1 to the listener on success and 0 on failure. It returns 1 at once when the SDK is
     * already initialized, and 0 without initializing when the server parameters lack an app id.
     */
    override fun initialize(request: MediationConfiguration, context: Context?, listener: Component.AdEventListener) {
        // If already initialized - return immediately
        if (PAGSdk.isInitSuccess()) {
            listener.onResult(1)
            return
        }
        // Get app ID from server parameters
        val appId = request.getServerParameters().getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: ""
        // Server parameters that lack the key, or hold an empty value, give "" and end
        // initialization with result 0.
        if (appId.isEmpty()) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onResult(0)
            return
        }
        // Uses the application context of the given context, or getContext() when none is passed.
        // If both are null, the !! below throws.
        val appContext = if (context != null) context.getApplicationContext() else getContext()

        // The config enables SDK debug logging only when Logger2 is enabled, turns multi-process
        // support off and passes 0 to setChildDirected. The result arrives through the callback,
        // not as a return value.
        PAGSdk.init(
            appContext,
            PAGConfig.Builder().appId(appId)
                .appIcon(getAppIcon(appContext!!))
                .debugLog(Logger2.isEnabled())
                .supportMultiProcess(false)
                .setChildDirected(0).build(),
            object : PAGSdk.PAGInitCallback {
                override fun success() {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getSdkVersion())
                    listener.onResult(1)
                }

                override fun fail(code: Int, error: String?) {
                    listener.onResult(0)
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + code + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getSdkVersion())
                }
            })
        // This log runs right after init is called, before either callback can report success or
        // failure.
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appId + "]")
    }

    /**
     * Starts an app-open load unless the previous loader for the key is still within the window
     * checked by isWithinTimeout, in which case it reports error10013_A and keeps the old loader.
     * Results reach requestListener through AppOpenLoader.
     */
    override fun loadAd(
        wrapper: BiddingAdWrapper,
        context: Context,
        requestListener: AdRequestListener
    ) {
        val resolvedPrice: String = wrapper.getResolvedPrice()?:""
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getAdUnitId())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getAdFormat())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getNormalizedPrice())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getFallbackPrice())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), resolvedPrice)
        }
        // Only an existing loader can block a load. A first request for a key goes straight to the
        // SDK.
        val previous = appOpenListeners[resolvedPrice]
        if (previous != null && isWithinTimeout(resolvedPrice, previous.shown)) {
            logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + resolvedPrice + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            requestListener.onLoadFailed(extras, AdError3.error10013_A)
            return
        }
        // The new loader replaces any earlier one, and bidToken travels to reportAdEvent as the
        // placement field when the ad is shown.
        val appOpenLoader = AppOpenLoader(requestListener, extras)
        appOpenLoader.bidToken = wrapper.getNetworkName()
        appOpenListeners[resolvedPrice] = appOpenLoader
        appOpenLoader.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)
        val request = PAGAppOpenRequest()
        // Bounds the load with a timeout of 3000, so a slow fill ends in AppOpenLoader.onError
        // instead of waiting indefinitely.
        request.setTimeout(3000)
        PAGAppOpenAd.loadAd(
            resolvedPrice, request, appOpenLoader)
    }
    /**
     * Sends a win notice when the loader parsed a numeric payload, then shows the cached app-open
     * ad. When no ad is cached, it reports error10001 through onShowFailed with the loader's
     * extras, or an empty Bundle if no loader exists.
     */
    override fun showAd(wrapper: BiddingAdWrapper, activity: Activity, listener: AdRequestListener) {
        val resolvedPrice: String = wrapper.getResolvedPrice()?:""
        val adUnitId: String = wrapper.getAdUnitId()?:""
        logInfo("[${adUnitId}" + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + resolvedPrice + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val ad = appOpenAds[resolvedPrice]
        val appOpenLoader = appOpenListeners[resolvedPrice]
        // payload is non-null only when the media value parsed as a number, so a non-numeric value
        // means no win is sent.
        if (appOpenLoader?.payload != null) {
            if (ad != null) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + wrapper.getPriceMillis())
                ad.win(wrapper.getPriceMillis())
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
        // A cached entry can be null when onAdLoaded received null, and that case also takes the
        // failure path.
        if (ad != null) {
            ad.show(activity)
        } else {
            val tag = adUnitId
            val key = resolvedPrice
            // The lambda is called right after it is defined, so the failure report runs
            // synchronously within showAd.
            val showFallback: () -> Unit = {
                logInfo("[${tag}" + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                val extras = appOpenLoader?.extras ?: Bundle()
                if (extras.size() == 0) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf())+
                        key + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
                listener.onShowFailed(extras, AdError3.error10001)
            }
            showFallback()
        }
    }

    /**
     * Shows the cached rewarded ad, first sending a win notice when its listener holds a price
     * value. When no ad is cached, it reports error10001 through onRewardedAdFailedToShow.
     */
    override fun onAttachedToActivity(
        wrapper: BiddingAdWrapper,
        activity: Activity,
        rewardedAdListener: RewardedAdListener
    ) {
        val resolvedPrice: String = wrapper.getResolvedPrice()?:""
        val adUnitId: String = wrapper.getAdUnitId()?:""
        val ad = rewardedAds[resolvedPrice]
        val l = rewardedListeners[resolvedPrice]
        // price is null when no media value arrived or when its parse threw, so a win is sent only
        // for ads that kept a value.
        if (l?.price != null) {
            if (ad != null) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + wrapper.getPriceMillis())
                ad.win(wrapper.getPriceMillis())
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
        logInfo("[${adUnitId}" + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + resolvedPrice + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // Reward, close and impression events come later through the interaction listener set in
        // RewardedLoadListener.onAdLoaded.
        if (ad != null) {
            ad.show(activity)
        } else {
            val tag = resolvedPrice
            // The fallback looks the listener up again by key and reuses its extras, sending an
            // empty Bundle when there is none.
            val showFallback: () -> Unit = {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                val l = rewardedListeners[tag]
                val extras = l?.extras ?: Bundle()
                if (extras.size() == 0) {
                    logInfo(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                        tag + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                }
                rewardedAdListener.onRewardedAdFailedToShow(extras, AdError3.error10001)
            }
            showFallback()
        }
    }

    /**
     * Removes the key from the first ad map that contains it, checked in the order rewarded,
     * interstitial, app-open, banner, native, and only that branch runs. The rewarded,
     * interstitial and app-open branches drop only the ad, so their listeners and timeout state
     * stay registered. An unknown key does nothing.
     */
    override fun destroyAd(s: String) {
        if (rewardedAds.containsKey(s)) {
            rewardedAds.remove(s)
        } else if (interstitialAds.containsKey(s)) {
            interstitialAds.remove(s)
        } else if (appOpenAds.containsKey(s)) {
            appOpenAds.remove(s)
        } else if (bannerAds.containsKey(s)) {
            // Entries here come only from a non-null onAdLoaded argument, so the assertion holds
            // for them.
            val ad = bannerAds[s]
            ad!!.destroy()
            bannerAds.remove(s)
            val l = bannerListeners[s]
            if (l != null) {
                l.reportDismissed()
                bannerListeners.remove(s)
            }
            // releaseBannerObservers runs before the container is emptied, so the observers added
            // in showBanner are handled before the view leaves.
            releaseBannerObservers(s)
            val container = bannerContainers[s]
            container?.removeAllViews()
            // The entry is set to null rather than removed, so the key stays in bannerContainers.
            bannerContainers[s] = null
        } else if (nativeAds.containsKey(s)) {
            // Empties the native container and removes its entry. The inflated view in adViews
            // stays, so a later load and show for the key can reuse the map slot.
            val container = containers[s]
            container?.removeAllViews()
            containers.remove(s)
            nativeAds.remove(s)
            val l = nativeListeners[s]
            if (l != null) {
                // Calling onAdDismissed forwards onNativeAdHidden to the mediation callback before
                // the listener is removed.
                l.onAdDismissed()
                nativeListeners.remove(s)
            }
        }
    }

    /**
     * Sends a loss notice to the cached native ad when its listener parsed a numeric tag. The loss
     * carries the event id, a fixed reason and the event's loss reason.
     */
    override fun onReady(event: AdEvent) {
        val trackerName: String = event.getPriceInfo()?.getRequest()?.getTrackerName()?:""
        val listener = nativeListeners[trackerName]
        // The tag is non-null only after a numeric parse, and isReported turns true at the same
        // moment, so both checks pass together.
        if (listener?.getTag() != null && nativeListeners[trackerName]?.isReported() == true) {
            if (trackerName.length > 0) {
                // The native ad is used through PAGClientBidding, the same loss call the other
                // formats make directly.
                val pagBidding = nativeAds[trackerName] as PAGClientBidding?
                if (pagBidding != null) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getEventId() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getLossReason())
                    pagBidding.loss(
                        event.getEventId(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        event.getLossReason()
                    )
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            } else {
                AdSdkManager2.logWarning(tag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getPriceInfo())
            }
        }
    }

    /**
     * Sends an interstitial loss notice when the listener for the event's tracker name holds a
     * media value that parsed into a price. The loss carries the event type, a fixed reason and
     * the event reason.
     */
    override fun reportBidLoss(adEvent: AdEvent, experienceTypeInfo: Bundle) {
        val sequence = adEvent.getPriceInfo()?.getRequest()?.getTrackerName() ?: ""
        // Both conditions must hold, because a non-numeric value throws during parsing and clears
        // mediaExtraInfo, and an empty value leaves priceParsed false.
        if (interstitialListeners[sequence]?.mediaExtraInfo != null && interstitialListeners[sequence]?.priceParsed == true) {
            if (sequence.isNotEmpty()) {
                val ads: PAGClientBidding? = interstitialAds[sequence]
                if (ads != null) {
                    logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adEvent.getEventType()}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adEvent.getReason()}")
                    ads.loss(
                        adEvent.getEventType(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        adEvent.getReason(),
                    )
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            } else {
                AdSdkManager2.logWarning("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adEvent.getPriceInfo()}", tag)
            }
        }

    }

    /**
     * INVISIBLE keeps the layout space of both views, unlike GONE. Null arguments are skipped
     * individually.
     */
    fun hideViews(view: View?, container: ViewGroup?) {
        container?.visibility = View.INVISIBLE
        view?.visibility = View.INVISIBLE
    }

    fun getSdkVersion(): String {
        return PAGSdk.getSDKVersion()
    }

    override fun handleAdEvent(adEvent: AdEvent) {
        // No action is taken for this event
    }


    /**
     * Forwards a banner's load result, clicks, shows and dismissals to the BannerCallback, always
     * with the same extras bundle. It stores the loaded ad in bannerAds under the id read from
     * extras and records the bid price used for win and loss notices.
     */
    inner class BannerListener(
        private val listener: BannerCallback,
        val extras: Bundle,
    ) : PAGBannerAdLoadListener, PAGBannerAdInteractionListener {
        private var adTag: String = ""
        private var placement: String = ""
        private var price: Double? = null
        private var adUnitId: String = ""
        /**
         * Set only after the media value parsed into a price. It gates loss notices and selects
         * the format label in reportAdEvent.
         */
        var priceValid = false
            private set
        /**
         * The raw media value from the loaded ad. A failed parse resets it to null, and it gates
         * the win notice in showBanner.
         */
        var mediaValue: Any? = null
            private set
        private var slotId: String = ""

        /**
         * Lets only the first load error reach the callback. Later errors from the same listener
         * are ignored.
         */
        private var errorReported: Boolean = false


        /**
         * Reads the request fields out of the shared bundle. The price read here is kept unless
         * onAdLoaded parses a new one.
         */
        init {
            adTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            placement = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // Overwrites one entry of the extras with StringEncoder's mapping of the id. The
            // bundle is the same object every callback sends, so callers see the mapped value.
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringEncoder.getMapping(adUnitId))
        }

        /**
         * Files the ad under the id read from extras, parses its media value into a price,
         * attaches this listener for interactions and hands the banner view to the callback.
         * Example: a media value of "1500" stores 1.5 and 1500.0 in the extras and sets
         * priceValid.
         */
        override fun onAdLoaded(bannerAd: PAGBannerAd) {

            // The ad is stored before parsing, so it is cached even when the price step fails.
            bannerAds.put(adUnitId, bannerAd)
            try {
                var c: Any? = bannerAd.getMediaExtraInfo()?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                mediaValue = c
                logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${c}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
            } catch (e: Exception) {
                e.printStackTrace()
                logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${mediaValue}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${e.message}")
            }
            // An empty value skips parsing, which leaves mediaValue non-null and priceValid false.
            // showBanner then sends a win, while notifyBannerLoss sends no loss.
            if (mediaValue != null && !TextUtils.isEmpty(mediaValue.toString())) {
                try {
                    // Dividing by 1000 converts the media value to the reported price. Example:
                    // "2500" gives 2.5.
                    price = (mediaValue.toString().toDouble()) / 1000
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), price!!)
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), (mediaValue.toString().toDouble()))
                    priceValid = true
                    logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${price}")
                } catch (e: Exception) {
                    logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${mediaValue}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${e.message}")
                    mediaValue = null
                }
            }
            // Setting the interaction listener here means click, show and dismiss events reach
            // this object only for ads that loaded through it.
            bannerAd.setAdInteractionListener(this)
            logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${bannerAd}")
            // The callback receives the banner view directly. showBanner later takes the same view
            // from the cached ad and moves it into a container.
            listener.onAdViewAdLoaded(bannerAd.getBannerView(), extras)
        }

        /**
         * Used both for the SDK's dismissal and by destroyAd, so destroying a banner also reports
         * it as hidden.
         */
        fun reportDismissed() {
            logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adUnitId")
            listener.onAdViewAdHidden(extras)
        }

        override fun onAdClicked() {
            logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adUnitId")
            listener.onAdViewAdClicked(extras)
        }

        /**
         * Sends the displayed callback and then a revenue record. The record uses adTag, the
         * parsed or initial price, the vendor's value, the network name stored by setSlotId, and
         * priceValid.
         */
        override fun onAdShowed() {
            logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adUnitId")
            listener.onAdViewAdDisplayed(extras)
            reportAdEvent(adTag, price, Vendor.getVendor().getValue(), slotId, priceValid)
        }

        override fun onAdDismissed() {
            reportDismissed()
        }

        /**
         * Wraps the SDK code and message in AdError3 and forwards it once as a load failure.
         */
        override fun onError(code: Int, message: String) {
            if (!errorReported) {
                val error = AdError3(code, message)
                logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${error}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adUnitId")
                listener.onAdViewAdLoadFailed(extras, error)
                errorReported = true
            }
        }

        fun setSlotId(slotId: String) {
            this.slotId = slotId
        }

        /**
         * loadBanner calls this to reset the once-only error guard on each new listener.
         */
        fun setErrorReported(errorReported: Boolean) {
            this.errorReported = errorReported
        }

        /**
         * Prefixes each message with placement, tag, vendor and id, so the logs for one request
         * can be grouped.
         */
        fun logEvent(event: String) {
            logInfo("[${placement}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adTag}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${Vendor.getVendor()}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adUnitId}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${event}")
        }


    }

    /**
     * Handles load and error callbacks for one interstitial request. It files the ad in
     * interstitialAds, parses its bid price and forwards show, click and close events with the
     * shared extras. The shown and loaded flags it keeps feed the reload check and the error
     * mapping.
     */
    inner class InterstitialLoader(listener: InterstitialAdListener, bundle: Bundle) : PAGInterstitialAdLoadListener {
        private val listener: InterstitialAdListener
        val extras: Bundle
        /**
         * Set true by onAdShowed and cleared on dismissal or show failure. loadInterstitial passes
         * it to isWithinTimeout.
         */
        var shown = false
        /**
         * Set when an ad arrives. ErrorCodeMapper uses it to classify errors as load or show
         * failures.
         */
        private var loaded = false
        /**
         * The raw media value. Parse failure resets it to null, and a non-null value triggers win
         * notices in showInterstitial.
         */
        var mediaExtraInfo: Any? = null
            private set
        /**
         * Set after a successful parse. It gates loss notices and selects the format label in
         * reportAdEvent.
         */
        var priceParsed = false
            private set

        // set once a load failure has been reported
        var loadFailedReported = false

        private var adUnitId: String = ""
        private var bid_token: String = ""
        private var sessionId: String = ""

        // extra tag
        var extraTag: String = ""

        /**
         * Starts as the value read from extras and is replaced when onAdLoaded parses a price.
         */
        private var price: Double? = null

        /**
         * Reads the bundle fields, then overwrites one entry with WhitelistConfig's mapping of the
         * id. Callbacks that share this bundle see the mapped value.
         */
        init {
            this.listener = listener
            extras = bundle
            bid_token = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            sessionId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // The id is read before the overwrite, so the key under which the ad is filed is the
            // unmapped value.
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), WhitelistConfig.getMapping(adUnitId))
        }

        /**
         * Asks ErrorCodeMapper to classify the error from the loaded flag and the code. A class of
         * 1 becomes a show failure with the mapper's message, and 0 becomes a load failure
         * reported once. Any other class is only logged.
         */
        override fun onError(code: Int, message: String) {
            val result = ErrorCodeMapper.map(loaded, code)
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + result.second + message)
            // Show failures are forwarded every time and clear shown, while the load-failure
            // branch is guarded.
            when (result.second) {
                1 -> {// show failed
                    shown = false
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + result.first)
                    listener.onInterstitialAdShowFailed(extras, AdError3(code, result.first))
                }
                0 -> {// load failed, reported only once
                    if (!loadFailedReported) {
                        val adError = AdError3(code, message)
                        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adError)
                        listener.onInterstitialAdLoadFailed(extras, adError)
                        loadFailedReported = true
                    }
                }
            }
        }

        /**
         * Marks the request loaded, files the ad under the unmapped id, parses the media value
         * into a price and attaches interaction handlers before reporting the load. Example: "800"
         * gives a price of 0.8 and sets priceParsed.
         */
        override fun onAdLoaded(interstitialAd: PAGInterstitialAd?) {
            loaded = true
            // A null ad is stored too, and showInterstitial then treats the key as having nothing
            // to show.
            interstitialAds[this.adUnitId] = interstitialAd
            try {
                this.mediaExtraInfo = interstitialAd?.mediaExtraInfo?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this.mediaExtraInfo + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } catch (e: Exception) {
                e.printStackTrace()
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this.mediaExtraInfo + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            }
            // the media extra info holds the price multiplied by 1000
            if (this.mediaExtraInfo != null && !TextUtils.isEmpty("${mediaExtraInfo}")) {
                try {
                    // Example: a media value of 1234 gives 1.234, stored alongside the raw 1234.0.
                    this.price = "${mediaExtraInfo}".toDouble()/1000.0
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), this.price!!)
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ("${mediaExtraInfo}".toDouble()))
                    priceParsed = true
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this.price)
                } catch (e: Exception) {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this.mediaExtraInfo + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
                    this.mediaExtraInfo = null
                }
            }
            // With a null ad no handlers are attached, but the load callback below still fires.
            interstitialAd?.setAdInteractionListener(object :
                PAGInterstitialAdInteractionListener {
                override fun onAdShowed() {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAd.toString() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + listener)
                    // shown is set before recordCallTime and the callback, so a load that runs
                    // after this event sees the ad as shown.
                    shown = true
                    // Records the show time under the unmapped id for the timeout checks done by
                    // the base manager.
                    recordCallTime(adUnitId)
                    listener.onInterstitialAdShown(extras)
                    // The revenue record uses bid_token, the parsed or initial price, the current
                    // vendor value, extraTag and priceParsed.
                    reportAdEvent(this@InterstitialLoader.bid_token, this@InterstitialLoader.price, Vendor.current.value, this@InterstitialLoader.extraTag, priceParsed)
                }

                override fun onAdClicked() {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAd.toString())
                    listener.onInterstitialAdClicked(extras)
                }

                // Clearing shown on dismissal allows a new load to pass the timeout check in
                // loadInterstitial.
                override fun onAdDismissed() {
                    shown = false
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAd.toString())
                    listener.onInterstitialAdClosed(extras)
                }
            })
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAd)
            // The load callback fires after the handlers are attached, so a show started from it
            // already has listeners in place.
            listener.onInterstitialAdLoaded(extras)
        }

        /**
         * Builds the log prefix from session id, bid token, vendor and id, followed by the
         * message.
         */
        fun log(message: String) {
            this@AdCacheManager.logInfo(
                StringBuilder().append('[').append(sessionId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(this@InterstitialLoader.bid_token)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.current)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString()
            )
        }
    }

    /**
     * The native load and interaction listener. It files the loaded native ad under the key read
     * from its config, keeps the numeric bid tag and price, and forwards load, click, dismissal
     * and display events to AdCallback2 with the shared config.
     */
    inner class RewardedAdLoader(
        private val callback: AdCallback2,
        private val config: Bundle
    ) : PAGNativeAdLoadListener, PAGNativeAdInteractionListener {

        /**
         * Set only when the media value is numeric. It gates loss notices and marks reportAdEvent
         * records as priced.
         */
        private var reported = false
        /**
         * The numeric media value, or null. A non-null tag allows win notices in showInActivity
         * and loss notices in onReady.
         */
        private var tag: Any? = null
        /**
         * Lets only the first load error reach the callback. A new instance is created for each
         * load, and the guard is not reset on it.
         */
        private var errorCalled = false
        private var waterfallKey = ""
        private var adKey = ""
        private var adRequestId = ""
        private var extraInfo = ""
        private var adPrice: Double? = null

        /**
         * Reads the config fields and then replaces one entry with StringEncoder's mapping of
         * waterfallKey. Because the key was read first, ads are filed under the unmapped value.
         */
        init {
            adKey = config.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adRequestId = config.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adPrice = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), config)
            waterfallKey = config.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // Replace the stored key with its mapped form
            config.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringEncoder.getMapping(waterfallKey)
            )
        }

        /**
         * Called by showInActivity after the view is added. It sends the revenue record first and
         * then onNativeAdDisplayed.
         */
        fun reportImpression() {
            logPrefix(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + waterfallKey)
            // extraInfo is passed as the placement, and reported decides the format label.
            this@AdCacheManager.reportAdEvent(
                adKey,
                adPrice,
                AdPlatform.current().platformName(),
                extraInfo,
                reported
            )
            callback.onNativeAdDisplayed(config)
        }

        override fun onAdClicked() {
            logPrefix(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + waterfallKey)
            callback.onNativeAdClicked(config)
        }

        override fun onAdDismissed() {
            logPrefix(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + waterfallKey)
            callback.onNativeAdHidden(config)
        }

        override fun onError(code: Int, message: String) {
            // Only the first error is forwarded
            if (!errorCalled) {
                val error = AdError3(code, message)
                logPrefix(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
                callback.onNativeAdLoadFailed(config, error)
                errorCalled = true
            }
        }

        fun logPrefix(message: String) {
            this@AdCacheManager.logInfo(
                LogBuilder3.begin('[').append(adRequestId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(adKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(AdPlatform.current())
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(waterfallKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString()
            )
        }

        /**
         * Files the ad, keeps the media value only if it parses as a number and converts it to a
         * price, then reports the load. Example: "650" gives a tag of 650 and a price of 0.65. A
         * value of "n/a" leaves the tag null and the price as read from config.
         */
        override fun onAdLoaded(ad: PAGNativeAd) {
            logPrefix(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Filing happens before the price check, so an ad without a numeric value is still
            // cached and shown, but without win or loss notices.
            this@AdCacheManager.nativeAds.put(waterfallKey, ad)
            // the media extra info holds the price multiplied by 1000
            tag = ad.getMediaExtraInfo()?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))?.takeIf { "$it".toDoubleOrNull() != null }
            // Both the price and the reported flag change only inside this let, so they stay
            // consistent with the tag.
            tag?.let { adPrice = "$it".toDouble() / 1000; reported = true }
            // No interaction listener is attached here. renderNativeAd later passes this object to
            // registerViewForInteraction.
            callback.onNativeAdLoaded(config)
        }

        fun getTag(): Any? {
            return tag
        }

        override fun onAdShowed() {
            logPrefix(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + waterfallKey)
        }

        fun isReported(): Boolean {
            return reported
        }
    }

    /**
     * Handles load and error callbacks for one rewarded request. It files the ad in rewardedAds,
     * parses its price and attaches handlers that forward click, impression, reward and close
     * events with the shared extras. Two atomic flags let reward and close reach the callback at
     * most once per listener.
     */
    inner class RewardedLoadListener(
        private val callback: RewardedAdListener,
        val extras: Bundle,
    ) :
        PAGRewardedAdLoadListener {
        /**
         * compareAndSet in reportReward lets only the first reward event through, even if the SDK
         * repeats it.
         */
        var rewardEarnedFlag = AtomicBoolean(false)
            private set
        /**
         * compareAndSet in reportClosed lets only the first dismissal through.
         */
        var dismissFlag = AtomicBoolean(false)
            private set
        /**
         * Starts as the value read from extras and is replaced by the parsed price after load.
         */
        private var priceValue: Double? = null
        private var rewardId = ""
        private var adSlot = ""
        private var errorReported = false
        private var appId = ""
        /**
         * Set by onAttachedToContext to the network name and sent as the placement of the revenue
         * record.
         */
        var rewardInfo = ""
        /**
         * The raw media value. It is null when the ad had none or when parsing threw, and
         * onCreated and onAttachedToActivity check it before sending loss and win notices.
         */
        var price: Any? = null
            private set
        private var loaded = false

        fun setErrorReported(errorReported: Boolean) {
            this.errorReported = errorReported
        }

        /**
         * Set only after the media value parsed. It gates loss notices in onCreated and selects
         * the format label.
         */
        var isPriceParsed = false
            private set

        /**
         * Set by onAdShowed and cleared on dismissal. onAttachedToContext passes it to
         * isWithinTimeout before allowing a reload.
         */
        var shownFlag = false

        /**
         * Reads the bundle fields and replaces one entry with AdUnitMapper's mapping of rewardId.
         * The ad is filed under the unmapped rewardId read before that.
         */
        init {
            adSlot = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            appId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            priceValue = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            rewardId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdUnitMapper.getMapping(rewardId)
            )

            // Resets the flags that were just created false, so each listener starts ready to
            // forward one reward and one close.
            rewardEarnedFlag.set(false)
            dismissFlag.set(false)
        }

        fun logEvent(msg: String) {
            logInfo(
                StringBuilder()
                    .append('[')
                    .append(appId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(adSlot)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(Vendor.COMPANION.vendor)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(rewardId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(msg).toString()
            )
        }

        /**
         * Marks the request loaded, files the ad, parses its media value into a price and attaches
         * interaction handlers before reporting the load. Example: a value of "3000" gives a
         * priceValue of 3.0 and sets isPriceParsed.
         */
        override fun onAdLoaded(ad: PAGRewardedAd?) {
            loaded = true
            // A null ad is stored as well, and onAttachedToActivity then reports a show failure
            // for this key.
            rewardedAds[rewardId] = ad
            try {
                price = ad?.mediaExtraInfo?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                logEvent(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                            price +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            } catch (e: Exception) {
                e.printStackTrace()
                logEvent(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                            price +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message
                )
            }
            // An empty value skips parsing, leaving price non-null but isPriceParsed false, so a
            // win can be sent while losses are not.
            if (price != null && !TextUtils.isEmpty(price.toString())) {
                try {
                    // the reported value is divided by 1000 before it is stored
                    priceValue = price.toString().toDouble() / 1000
                    // The extras receive both the divided price and the raw value, so later
                    // callbacks carry both numbers.
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceValue!!)
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), price.toString().toDouble())
                    logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceValue)
                    isPriceParsed = true
                } catch (e: Exception) {
                    logEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                                price + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message
                    )
                    // A failed parse clears price, which turns off both win and loss notices for
                    // this key.
                    price = null
                }
            }
            // With a null ad no handlers are attached, so no impression, reward or close events
            // follow, but the load callback still fires.
            if (ad != null) {
                ad.setAdInteractionListener(object : PAGRewardedAdInteractionListener {

                    // Only the first dismissal forwards onRewardedAdClosed.
                    private fun reportClosed() {
                        if (dismissFlag.compareAndSet(false, true)) {
                            callback.onRewardedAdClosed(extras)
                        }
                    }

                    // Only the first reward forwards onUserEarnedReward.
                    private fun reportReward(reward: EarnedReward) {
                        if (rewardEarnedFlag.compareAndSet(false, true)) {
                            callback.onUserEarnedReward(extras, reward)
                        }
                    }

                    override fun onAdClicked() {
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                        callback.onRewardedAdClicked(extras)
                    }

                    // shownFlag is cleared before the close report, so a reload after dismissal
                    // passes the timeout check.
                    override fun onAdDismissed() {
                        shownFlag = false
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                        reportClosed()
                    }

                    // Sets shownFlag and records the show time before the impression callback,
                    // then sends a revenue record with adSlot, priceValue, the vendor's value,
                    // rewardInfo and isPriceParsed.
                    override fun onAdShowed() {
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceValue + " " + ad)
                        shownFlag = true
                        recordCallTime(rewardId)
                        callback.onRewardedAdImpression(extras)
                        reportAdEvent(
                            adSlot, priceValue, Vendor.COMPANION.vendor.value,
                            rewardInfo, isPriceParsed)
                    }

                    override fun onUserEarnedReward(item: PAGRewardItem?) {
                        // A null reward item becomes an amount of 0 and an empty name, so the
                        // callback still receives an EarnedReward.
                        val reward = EarnedReward(item?.rewardAmount ?: 0, item?.rewardName ?: "")
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + reward + " " + item)
                        reportReward(reward)
                    }

                    // A failed reward is only logged and does not reach the callback.
                    override fun onUserEarnedRewardFail(code: Int, message: String?) {
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    }
                })
            }
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceValue + " " + ad)
            // The load is reported after the ad is cached and the handlers are attached.
            callback.onRewardedAdLoaded(extras)
        }

        /**
         * Classifies the error with ErrorCodeMapper using the loaded flag. Class 0 is forwarded
         * once as a load failure and class 1 as a show failure each time. Other classes are only
         * logged, and unlike the interstitial path, shownFlag is not cleared here.
         */
        override fun onError(code: Int, message: String) {
            val errorPair = ErrorCodeMapper.map(loaded, code)
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + errorPair.second + message)
            when (errorPair.second) {
                // Guarded by errorReported, which onAttachedToContext clears on each new listener.
                0 -> {
                    if (!errorReported) {
                        val error = AdError3(code, message)
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
                        callback.onRewardedAdFailedToLoad(extras, error)
                        errorReported = true
                    }
                }

                // Show failures use the mapper's message together with the original code.
                1 -> {
                    logEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                                errorPair.first
                    )
                    val error = AdError3(code, errorPair.first)
                    callback.onRewardedAdFailedToShow(extras, error)
                }

                else -> {
                    // Classes other than 0 and 1 reach no callback.
                    logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
        }
    }

    // Loads an app-open ad, logs its lifecycle and reports show and dismissal to the listener.
    inner class AppOpenLoader(
        private val listener: AdRequestListener,
        val extras: Bundle
    ) : PAGAppOpenAdLoadListener {

        /**
         * Set only when the payload parsed as a number. It is passed to reportAdEvent as the
         * priced flag.
         */
        var ready = false
            private set
        /**
         * The numeric media value, or null. showAd sends a win notice only when it is non-null.
         */
        var payload: Any? = null
            private set
        /**
         * Set on show and cleared on dismissal. loadAd passes it to isWithinTimeout before
         * allowing a reload.
         */
        var shown = false
        /**
         * Lets only the first error reach onLoadFailed. A new loader is created for each load.
         */
        private var errorReported = false
        private var adUnitId: String = ""
        private var slotId: String = ""
        private var appKey: String = ""
        var bidToken: String = ""
        private var price: Double? = null

        /**
         * Reads slot, app key, price and id from the bundle. The id is read before the mapping
         * below overwrites one entry.
         */
        init {
            slotId = extras.getString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), ""
            )
            appKey = extras.getString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), "")
            price = AdUtils.readDouble(
                byteArrayOf(), byteArrayOf(),
                extras
            )
            adUnitId = extras.getString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), "")

            // Store the mapped ad unit id back into the request extras
            extras.putString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                StringEncoder.getMapping(adUnitId))
        }

        /**
         * Every error is forwarded as a load failure, with no load or show classification, and
         * only the first one is forwarded.
         */
        override fun onError(code: Int, message: String) {
            if (!errorReported) {
                val error = AdError3(
                    code,
                    message
                )

                log(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + error)
                listener.onLoadFailed(extras, error)
                errorReported = true
            }
        }

        /**
         * Prefixes each message with app key, slot, network and id.
         */
        fun log(message: String) {
            logInfo(
                LogBuilder3.begin('[')
                    .append(appKey)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(slotId)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(AdNetworkState.current())
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(adUnitId)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(message).toString()
            )
        }

        /**
         * Files the ad under the unmapped id, keeps the media value only if it is numeric,
         * converts it to a price and attaches show, click and dismiss handlers before reporting
         * the load. Example: "1200" gives a price of 1.2 and sets ready.
         */
        override fun onAdLoaded(ad: PAGAppOpenAd?) {
            appOpenAds.put(adUnitId, ad)
            payload = ad?.getMediaExtraInfo()?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))?.takeIf { "$it".toDoubleOrNull() != null }
            // Price and ready change only for a numeric payload. Otherwise the price read from
            // extras is kept.
            payload?.let { price = "$it".toDouble() / 1000; ready = true }
            ad?.apply {
                setAdInteractionListener(object : PAGAppOpenAdInteractionListener {
                    override fun onAdClicked() {
                        log(StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + ad.toString())
                        listener.onClicked(this@AppOpenLoader.extras)
                    }

                    override fun onAdDismissed() {
                        log(StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + ad.toString())
                        onDismiss()
                    }

                    override fun onAdShowed() {
                        log(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                            + ad.toString()
                        )
                        // shown is set before recordCallTime and onShown, so a reload at that
                        // point is checked against this show.
                        shown = true
                        recordCallTime(
                            adUnitId
                        )
                        listener.onShown(extras)

                        // The revenue record uses slotId, the price, the network's source name,
                        // bidToken and ready.
                        reportAdEvent(
                            slotId, price,
                            AdNetworkState.current().sourceName(), bidToken, ready)
                    }

                    // Clearing shown here lets the next loadAd for the key pass the timeout check.
                    private fun onDismiss() {
                        shown = false

                        listener.onDismissed(this@AppOpenLoader.extras)
                    }
                })
            }
            log(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + ad)
            // Fires even for a null ad, in which case showAd later reports error10001 for this
            // key.
            listener.onLoaded(extras)
        }
    }
}

// This network's name as the native and app-open listeners ask for it: the Vendor the other listeners read.
typealias AdPlatform = Vendor
/**
 * AdNetworkState is another name for Vendor, so AdNetworkState.current() and AdPlatform.current()
 * call the same Vendor member.
 */
typealias AdNetworkState = Vendor

/**
 * Returns Vendor.value, the value used as the network name in the native listener's revenue
 * records.
 */
fun Vendor.platformName(): String = value

/**
 * Returns the same Vendor.value as platformName, and the app-open listener uses it for its revenue
 * records.
 */
fun Vendor.sourceName(): String = value
