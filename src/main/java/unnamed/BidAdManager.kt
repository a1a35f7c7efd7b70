/*
 * Connects a bidding ad SDK to the host mediation interfaces for rewarded video, interstitial,
 * splash, banner and native ads, all held by one shared instance. Each load method packs the
 * request's ids and prices into a Bundle and runs a BidManager bid. On success it stores the
 * BidResponsed, a listener wrapping the host callback and that Bundle, and an SDK handler or view,
 * every map keyed by the wrapper's resolvedPrice string. The matching show method looks up the
 * same key, sends a win notice when a bid is stored, and shows only if the handler is ready;
 * otherwise it reports a show failure with the stored extras. Loss events look bids up by the
 * request's tracker name and send a loss notice, and destroyAd clears every map for a key, so a
 * load and its bid must succeed before a show for that key can find anything.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.applovin.mediation.adapter.MaxAdapterError
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.mbridge.msdk.widget.MBAdChoice
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Built only through Provider.getInstance, so every caller shares the maps below; the SdkManager2
 * passed in is handed to BaseAdManager.
 */
class BidAdManager private constructor(
    baseAdManager: SdkManager2,
) : BaseAdManager(baseAdManager), LifecycleListener2, AdLoadListener, AdRewardCallback, AdContainerListener, AdPresenter {
    /**
     * Handlers, views, bids, campaigns, containers and listeners all use the same resolvedPrice
     * string as key, so an entry added by a load method is found by the show method and removed by
     * destroyAd with that one key.
     */
    private var rewardVideoHandlers: HashMap<String, MBBidRewardVideoHandler> = HashMap()
    private var interstitialHandlers: HashMap<String, MBBidNewInterstitialHandler> = HashMap()
    private var splashHandlers: HashMap<String, MBSplashHandler> = HashMap()
    /**
     * Read by the show methods to send a win notice and by the loss events to send a loss notice;
     * an entry stays until destroyAd removes its key.
     */
    private var bidResponses: HashMap<String, BidResponsed> = HashMap()
    private var bannerViews: HashMap<String, MBBannerView> = HashMap()
    private var nativeHandlers: HashMap<String, MBBidNativeHandler> = HashMap()
    /**
     * Filled by NativeListener2.onAdLoaded with the first campaign of a load and emptied by
     * releaseAd; showInActivity renders only keys found here.
     */
    private var campaigns: HashMap<String, Campaign> = HashMap()
    /**
     * Target container per native key; showInContext stores the one it was given, and
     * showInActivity replaces it when called with a non-null group.
     */
    private var adContainers: HashMap<String, ViewGroup?> = HashMap()
    /**
     * Groups that showBanner attached a banner to, kept so destroyAd can empty them.
     */
    private var bannerContainers: HashMap<String, ViewGroup> = HashMap()
    /**
     * One field for all splash keys, holding the full-screen container made by the latest showAd;
     * removeSplashView detaches whatever container is stored here.
     */
    private var bannerContainer: ViewGroup? = null
    /**
     * Layouts inflated by showInContext, filled later by renderNativeAd and emptied by releaseAd.
     */
    private var viewGroups: HashMap<String, ViewGroup?> = HashMap()
    /**
     * Its value 0 is the error code of every AdError3 that the inner listeners build from SDK
     * failures.
     */
    private val bidTimeout: Int = 0

    private val defaultCode: Int = -1
    private val paramKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val extraParamKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * appIdKey and appId serve as the Bundle keys for the two strings that initialize reads from
     * the server parameters.
     */
    private val appIdKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val appId: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Key under which readServerParameter finds the SDK unit id in a wrapper's server parameters;
     * local variables and inner-class fields named unitId shadow it.
     */
    private val unitId: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Listeners per key; load methods read their shown flags to decide whether to refuse a new
     * request, and show methods read their extras for failure reports.
     */
    private val rewardVideoListeners: HashMap<String, RewardAdListener> = HashMap()
    private val interstitialListeners: HashMap<String, InterstitialListener> = HashMap()
    private val splashListeners: HashMap<String, SplashLoadListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerListener> = HashMap()
    private val nativeListeners: HashMap<String, NativeListener2> = HashMap()

    companion object Provider {
        // Shared instance, created on the first request.
        private var instance: BidAdManager? = null

        // Synchronized so two first calls cannot build two instances; the sdkManager argument only
        // matters on the call that creates the instance and is ignored afterwards.
        @Synchronized
        fun getInstance(sdkManager: SdkManager2): BidAdManager {
            if (instance == null) {
                instance = BidAdManager(sdkManager)
            }
            return instance!!
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun showBanner(
        wrapper: BiddingAdWrapper,
        activity: Activity,
        cb: BannerCallback,
        group: ViewGroup?
    ) {
        // The view was stored under this key by loadBanner; the local unitId is the host ad unit
        // id and appears only in logs.
        val rute = wrapper.resolvedPrice ?: ""
        val unitId = wrapper.adUnitId ?: ""
        val view = bannerViews[rute]
        logInfo(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(), byteArrayOf(),
                LogBuilder3.begin('[', unitId), rute
            )
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(group?.hashCode() ?: 0)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(group?.visibility).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(view?.hashCode())
                .toString()
        )
        if (view != null) {
            // Shared with the polling callback so show and hide run only on a change; it starts
            // false, so the first check that sees a VISIBLE group shows the banner.
            val ref = Ref.BooleanRef()
            if (group != null) {
                // Kept so destroyAd can empty this group later.
                bannerContainers[rute] = group
                // observeBanner gets two callbacks bound to this group and view: one polls
                // visibility through checkBannerVisibility, the other receives a visible flag.
                observeBanner(rute, group, {
                    checkBannerVisibility(ref, group, view)
                }, {
                    onBannerVisibilityChanged(group, view, it)
                })
                // A View can have only one parent and addView throws if it already has one, so the
                // banner is first removed from this group and from any other parent; a failure
                // there is only logged.
                try {
                    group.removeView(view)
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeView(view)
                    }
                } catch (e: Exception) {
                    logInfo(LogBuilder3.begin('[', unitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).toString())
                }
                group.addView(view)
                // The starting state follows the group: a VISIBLE group resumes the banner, and
                // any other visibility pauses and hides it.
                if (group.visibility == View.VISIBLE) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    showBannerView(view, group)
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    hideBanner(view, group)
                }
            } else {
                // With no group nothing is attached and no host callback is made.
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                return
            }
        } else {
            logInfo(LogBuilder3.begin('[', unitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            val listener = bannerListeners[rute]
            // The failure callback gets the listener's extras, or an empty Bundle when no listener
            // was stored for the key; an empty Bundle is logged first.
            val bundle = listener?.extras ?: Bundle()
            if (bundle.size() == 0) {
                logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), rute).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            }
            // a show that finds no loaded banner is a show failure
            cb.onAdViewAdDisplayFailed(bundle, AdError3.error10001)
        }
    }

    override fun onCreated(event: AdEvent, bundle: Bundle) {
        // The tracker name is the key the bid was stored under: a name equal to a stored key sends
        // that bid a price-not-highest loss notice, while a null price info or request gives an
        // empty name and only a warning.
        val requestId: String = event.getAdPriceInfo()?.getRequest()?.getTrackerName() ?: ""
        if (requestId.length > 0) {
            val bidResponsed = bidResponses[requestId]
            if (bidResponsed != null) {
                bidResponsed.sendLossNotice(getContext(), BidLossCode.bidPriceNotHighest())
            }
        } else {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getAdPriceInfo(), tag)
        }
    }

    /**
     * Loads a rewarded video. The Bundle built here is passed to RewardAdListener and then to
     * every host callback, and the prices are added to it only after the bid succeeds.
     */
    override fun onAttachedToContext(wrapper: BiddingAdWrapper, context: Context, callback: RewardedAdListener) {
        val unitId = wrapper.resolvedPrice ?: ""
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adFormat)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), unitId)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.normalizedPrice)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.fallbackPrice)
        // The bid is made with the SDK unit id from the server parameters together with the
        // resolved-price key.
        val manager = BidManager(readServerParameter(wrapper), unitId)
        val adListener = rewardVideoListeners[unitId]
        // If a listener already exists for this key and isWithinTimeout, given whether its ad is
        // showing, returns true, the request is refused with error10010 before any bid is made.
        if (adListener != null && isWithinTimeout(unitId, adListener.isAdShowing())) {
            logError(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(), byteArrayOf(),
                    StringBuilder(), unitId
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            // the load path reports load failures
            callback.onRewardedAdFailedToLoad(bundle, AdError3.error10010)
            return
        } else {
            // Start time for the elapsed seconds logged on either outcome; integer division turns
            // 2999 ms into 2.
            val startTime = System.currentTimeMillis()
            manager.setBidListener(object : BidListennning {
                override fun onFailed(msg: String) {
                    val builder = StringBuilder()
                    builder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(unitId)
                    builder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    builder.append((System.currentTimeMillis() - startTime) / 1000)
                    val logMsg1 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, msg).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                    logError(logMsg1)
                    val logMsg2 = StringUtils.appendDecrypted(
                        byteArrayOf(), byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg)
                    )
                    // A failed bid reaches the host as a load failure with code -1.
                    callback.onRewardedAdFailedToLoad(bundle, AdError3(-1, logMsg2))
                }

                override fun onSuccessed(result: BidResponsed) {
                    val responsed_results = result
                    val successLog = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - startTime) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + AdSdkManager.describeBid(responsed_results)
                    logInfo(successLog)
                    // The bid is stored before anything else so that a later show or loss event
                    // for this key can find it.
                    bidResponses.put(unitId, responsed_results)
                    // Prices go into the Bundle before RewardAdListener is built, because its init
                    // reads the price once; a bid price of 2500 stores 2.5 under the first key and
                    // 2500.0 under the second.
                    bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), responsed_results.getPrice().toDouble() / 1000)
                    bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), responsed_results.getPrice().toDouble())
                    val listener = RewardAdListener(callback, bundle)
                    listener.setCurrency(wrapper.networkName)
                    // Replaces any earlier listener for this key, and the next load checks this
                    // one.
                    rewardVideoListeners[unitId] = listener
                    val logMsg2 = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString()
                    listener.log(logMsg2)

                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + readServerParameter(wrapper) + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitId)
                    // The handler gets the application context instead of the given Context, and
                    // it is stored before loadFromBid so onAttachedToActivity can find it.
                    val rvh = MBBidRewardVideoHandler(context.applicationContext, readServerParameter(wrapper), unitId)
                    rewardVideoHandlers[unitId] = rvh
                    rvh.setRewardVideoListener(listener)
                    // Loads the creative tied to the won bid; RewardAdListener passes the result
                    // on to the host.
                    rvh.loadFromBid(result.getBidToken())
                }
            })
            // Starts the bid; one of the two listener methods above delivers the outcome.
            manager.bid()
        }
    }

    /**
     * Resumes a banner and makes it and its container visible; a null group leaves both untouched.
     * showBanner, checkBannerVisibility and onBannerVisibilityChanged all call it.
     */
    fun showBannerView(view: MBBannerView, group: ViewGroup?) {
        if (group != null) {
            group.visibility = View.VISIBLE
            view.visibility = View.VISIBLE
            view.onResume()
        }
    }

    /**
     * Same loss handling as onCreated: a non-empty tracker name sends the stored bid a loss
     * notice, and nothing happens when no bid is stored under that name.
     */
    override fun handleAdEvent(event: AdEvent) {
        val info = event.priceInfo
        val loss = info?.request?.trackerName ?: ""
        if (loss.isNotEmpty()) {
            // the notice takes a Context (appId is a String)
            bidResponses!!.get(loss)?.sendLossNotice(getContext(), BidLossCode.bidPriceNotHighest())
        } else {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.priceInfo, unitId)
        }
    }

    /**
     * Same steps as handleAdEvent; the extras Bundle is not read.
     */
    override fun reportBidLoss(event: AdEvent, extras: Bundle) {
        val info = event.priceInfo
        val loss = info?.request?.trackerName ?: ""
        if ((loss.isNotEmpty())) {
            // the notice takes a Context (appId is a String)
            bidResponses!!.get(loss)?.sendLossNotice(getContext(), BidLossCode.bidPriceNotHighest())
        } else {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.priceInfo, unitId)
        }
    }

    /**
     * Shows an interstitial that loadInterstitial stored under the same key; the win notice goes
     * out whenever a bid is stored, before readiness is checked.
     */
    override fun showInterstitial(adWrapper: BiddingAdWrapper, activity: Activity, listener: InterstitialAdListener) {
        val adm = adWrapper.resolvedPrice ?: ""
        val adunit = adWrapper.adUnitId ?: ""
        val builder = LogBuilder3.begin('[', adunit)
        logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, adm).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
        val iterstitiallHandler = interstitialHandlers!!.get(adm)
        val bidResponse = bidResponses!!.get(adm)
        if (bidResponse != null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bidResponse.sendWinNotice(activity.applicationContext)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // Shows only when the handler exists and reports a ready bid; otherwise the host gets a
        // show failure with error10005 and the listener's extras or an empty Bundle.
        if (iterstitiallHandler != null && iterstitiallHandler.isBidReady) {
            iterstitiallHandler.showFromBid()
        } else {
            logInfo(LogBuilder3.begin('[', adunit).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            val bundle = interstitialListeners!!.get(adm)?.getExtras() ?: Bundle()
            if (bundle.size() == 0) {
                logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), adm).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            }
            listener!!.onInterstitialAdShowFailed(bundle, AdError3.error10005)
        }
    }

    /**
     * Renders a loaded native ad into a container. The campaign, the handler and the inflated
     * layout must all be stored under the key by showInContext and NativeListener2.onAdLoaded; if
     * any one is missing, error10001 is reported and the method stops.
     */
    override fun showInActivity(adWrapper: BiddingAdWrapper, activity: Activity, callback: AdCallback2, group: ViewGroup?) {
        val configID = adWrapper.resolvedPrice ?: ""
        val extraInfo = Bundle()
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adUnitId)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adFormat)
        extraInfo.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.normalizedPrice)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), configID)
        val campaign = campaigns!!.get(configID)
        if (campaign == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onNativeAdDisplayFailed(extraInfo, AdError3.error10001)
            return
        }
        // A non-null group replaces the container given to showInContext; with a null group that
        // earlier container is used.
        if (group != null) {
            adContainers!!.put(configID, group)
        }
        val container = adContainers!!.get(configID)
        val manager = nativeHandlers!!.get(configID)
        if (manager == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onNativeAdDisplayFailed(extraInfo, AdError3.error10001)
            return
        }
        val inflater2 = viewGroups!!.get(configID)
        if (inflater2 == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onNativeAdDisplayFailed(extraInfo, AdError3.error10001)
            return
        }
        // With no container the ad is not shown, and the host gets the AD_DISPLAY_FAILED code.
        if (container != null) {
            // The layout's close button, when it has one, releases the whole ad through releaseAd.
            val closeButton = inflater2.findViewById<Button>(R.id.abc_nta_close)
            if (closeButton != null) {
                closeButton.setOnClickListener { view: View? ->
                    releaseAd(configID)
                }
            }
            try {
                // renderNativeAd fills the inflated layout in place and returns that same group.
                val adView = renderNativeAd(campaign, manager, inflater2, activity)
                try {
                    // Removes earlier content so the container holds only this ad.
                    container.removeAllViews()
                    // Detach the ad view from any previous parent before adding it here
                    if (adView?.parent != null) {
                        (adView?.parent as ViewGroup).removeView(adView)
                    }
                } catch (e: Exception) {
                    logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.localizedMessage)
                }
                container.addView(adView)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container.visibility)
                // The listener's load reports the display and the bid result only on its first
                // call, so showing the same ad again does not report twice.
                if (nativeListeners!!.get(configID) != null) {
                    nativeListeners!!.get(configID)!!.load()
                }
            } catch (e: Exception) {
                // Any failure while rendering or attaching is logged, and the host gets no
                // callback.
                e.printStackTrace()
                logInfo(java.lang.StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).append(" ").toString())
            }
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onNativeAdDisplayFailed(extraInfo, AdError3(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        }
    }

    /**
     * Reports 1 to the host for ready and 0 for failure. When the SDK is already initialized it
     * answers at once and registers nothing.
     */
    override fun initialize(config: MediationConfiguration, context: Context?, callback: Component.AdEventListener) {
        val sdkManager = AdSdkManager
        if (sdkManager.isInitialized()) {
            callback.onInitResult(1)
            return
        }
        // The listener is registered before init starts, so the result of this init reaches the
        // callback.
        sdkManager.addInitListener(object : SdkInitListener {
            override fun onSuccess() {
                this@BidAdManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                callback.onInitResult(1)
            }

            override fun onFailure(error: String) {
                val builder = StringBuilder()
                this@BidAdManager.logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, error)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
                callback.onInitResult(0)
            }
        })
        // Uses the application context of the given Context and falls back to the base class's
        // context; if both are null, the !! below throws.
        val applicationContext: Context? = if (context != null) {
            context.getApplicationContext()
        } else {
            getContext()
        }
        // Both strings default to empty when the server parameters lack them.
        val serverParameters = config.getServerParameters()
        val idParam = serverParameters.getString(appIdKey) ?: ""
        val keyParam = serverParameters.getString(appId) ?: ""
        sdkManager.init(applicationContext!!, tag, idParam, keyParam)
    }

    /**
     * Binds a campaign to the views of a native layout and registers the layout for clicks. The
     * required views use !!, so a layout missing one throws inside the try; the error is logged
     * and the group is returned partly filled.
     */
    fun renderNativeAd(
        campaign: Campaign,
        handler: MBBidNativeHandler,
        group: ViewGroup,
        context: Context
    ): ViewGroup {
        try {
            val iconView = group.findViewById<ImageView>(R.id.abc_nta_icon)!!
            val mediaView = group.findViewById<MBMediaView>(R.id.abc_nta_mbm)!!
            val adChoice = group.findViewById<MBAdChoice>(R.id.abc_nta_mbc)!!
            // The call-to-action view is optional; when the layout lacks it, its text is skipped.
            val ctaView: TextView? = group.findViewById<Button>(R.id.abc_nta_cta)
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        + campaign.getAdchoiceSizeHeight() + "/" + campaign.getAdchoiceSizeWidth()
            )
            adChoice.setCampaign(campaign)
            mediaView.setNativeAd(campaign)
            if (ctaView != null) {
                ctaView.setText(campaign.getAdCall())
            }
            // the icon view shows the icon, and the views are registered once (below, with the title)
            if (!TextUtils.isEmpty(campaign.getIconUrl())) {
                // An empty or null icon URL leaves the icon view as it was inflated.
                ImageLoader.with(context).load(campaign.getIconUrl()).into(iconView)
            }
            val titleView = group.findViewById<TextView>(R.id.abc_nta_title)!!
            titleView.setText(campaign.getAppName())
            // The whole layout and the title are the clickable views given to the handler.
            val clickViews = ArrayList<View>()
            clickViews.add(group)
            clickViews.add(titleView)
            handler.registerView(group, clickViews, campaign)
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ErrorFormatter.stackTraceOf(e))
        }
        return group
    }

    /**
     * Same bid-loss handling as onCreated; a null tracker name is turned into an empty one and
     * leads only to a warning.
     */
    override fun onReady(event: AdEvent) {
        val priceInfo: AdPriceInfo? = event.getPriceInfo()
        var sequence: String? = priceInfo?.getRequest()?.getTrackerName()
        if (sequence == null) {
            sequence = ""
        }
        if (sequence.length > 0) {
            val responsed = bidResponses.get(sequence)
            if (responsed != null) {
                responsed.sendLossNotice(
                    getContext(), BidLossCode.bidPriceNotHighest()
                )
            }
        } else {
            AdSdkManager2.logWarning(
                tag,
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getPriceInfo()
            )
        }
    }

    /**
     * Loads a splash ad through a bid, with the same steps as the rewarded load: build the extras,
     * check for refusal, bid, and on success store the bid, the listener and the handler under the
     * key.
     */
    override fun loadAd(wrapper: BiddingAdWrapper, context: Context, requestListener: AdRequestListener) {
        val key: String = wrapper.getResolvedPrice() ?: ""
        val extras = Bundle()
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            wrapper.getAdUnitId()
        )
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            wrapper.getAdFormat()
        )
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            key
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            wrapper.getNormalizedPrice()
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            wrapper.getFallbackPrice()
        )
        // A listener already cached for this key is reused instead of bidding again
        var splashListener: SplashLoadListener? = splashListeners.get(key)
        val existing = splashListener
        // When a splash listener exists for this key and isWithinTimeout returns true for its
        // shown flag, the load fails with error10010 and no bid is made.
        if (existing != null && isWithinTimeout(key, existing.shown)) {
            val builder = StringBuilder()
            logError(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, key)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            requestListener.onLoadFailed(extras, AdError3.error10010)
            return
        }
        // The splash bid request carries the SDK unit id and the key.
        val manager = BidManager(SplashBidRequestParams(readServerParameter(wrapper), key))
        val startTime = System.currentTimeMillis()
        val capturedKey = key
        manager.setBidListener(object : BidListennning {
            override fun onFailed(s1: String) {
                val builder1 = StringBuilder()
                this@BidAdManager.logError(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, s1)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(capturedKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
                val builder2 = StringBuilder()
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append((System.currentTimeMillis() - startTime) / 1000)
                val builder3 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder2, s1)
                val s2 = StringUtils.appendDecrypted(byteArrayOf(), byteArrayOf(), builder3)
                // A failed bid reaches the host as a load failure with code -1.
                requestListener.onLoadFailed(extras, AdError3(-1, s2))
            }

            override fun onSuccessed(responsed: BidResponsed) {
                this@BidAdManager.logInfo(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - startTime) / 1000
                            + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + AdSdkManager.describeBid(
                        responsed
                    )
                )
                val priceKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                val price = responsed.getPrice()
                // A price of 1500 puts 1.5 and 1500.0 into the extras, which must happen before
                // SplashLoadListener reads them in its init.
                extras.putDouble(priceKey, price!!.toDouble() / 1000)
                val priceKey2 = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                val price1 = responsed.getPrice()
                extras.putDouble(priceKey2, price1!!.toDouble())
                // The captured variable now points to the new listener, which replaces any earlier
                // one for this key in splashListeners.
                splashListener = SplashLoadListener(requestListener, extras)
                val element = splashListener
                checkNotNull(element)
                // The network name is kept as bidToken and passed to reportBidResult when the
                // splash shows.
                element.bidToken = wrapper.getNetworkName()
                val map = splashListeners
                val element1 = splashListener
                checkNotNull(element1)
                map.put(capturedKey, element1)
                bidResponses.put(capturedKey, responsed)
                // A new splash handler is made for each successful bid, and zoom-out is turned off
                // before loading.
                val handler = MBSplashHandler(readServerParameter(wrapper), capturedKey, true, 5)
                handler.setSupportZoomOut(false)
                this@BidAdManager.logInfo(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + readServerParameter(wrapper) + StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + capturedKey
                )
                val element2 = splashListener
                checkNotNull(element2)
                element2.log(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString()
                )
                // The load listener is set before preloading so no load result is missed.
                handler.setSplashLoadListener(splashListener)
                handler.preLoadByToken(responsed.getBidToken())
                splashHandlers.put(capturedKey, handler)
            }
        })
        manager.bid()
    }

    /**
     * Shows a splash that loadAd stored under the same key, inside a new full-screen container on
     * the activity's window.
     */
    override fun showAd(ad: BiddingAdWrapper, wrapper: Activity, callback: AdRequestListener) {
        val priceToken = ad.resolvedPrice ?: ""
        val adUnit = ad.adUnitId ?: ""
        val builder = LogBuilder3.begin('[', adUnit)
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, priceToken)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )

        val splashHandler = splashHandlers[priceToken]
        val bidResponse = bidResponses[priceToken]
        if (bidResponse != null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bidResponse.sendWinNotice(wrapper.applicationContext)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        // Shows only when a handler exists and reports ready for the stored bid's token; otherwise
        // the host gets a show failure with error10001.
        if (splashHandler == null || !splashHandler.isReady(bidResponse?.bidToken)) {
            logInfo(
                LogBuilder3.begin('[', adUnit)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            val listener = splashListeners[priceToken]
            val extras = listener?.extras ?: Bundle()
            if (extras.size() == 0) {
                val builder1 = StringBuilder()
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, priceToken)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            // a show that finds no loaded splash is a show failure
            callback.onShowFailed(extras, AdError3.error10001)
            return
        }

        try {
            // Full-screen container on top of the activity's decor view
            val adContainer = FrameLayout(wrapper).apply {
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
            // Stored in the shared field so SplashLoadListener can remove it on dismiss or show
            // failure.
            bannerContainer = adContainer
            // The decor view is the root ViewGroup of the window, so the container covers the
            // whole activity.
            wrapper.window.decorView.let {
                (it as ViewGroup).addView(bannerContainer)
            }
            splashHandler.show(bannerContainer!!, bidResponse?.bidToken)
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (t: Throwable) {
            logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + t.message)
        }
    }

    /**
     * Shows a rewarded video that onAttachedToContext stored under the same key; the win notice
     * goes out whenever a bid is stored, before readiness is checked.
     */
    override fun onAttachedToActivity(wrapper: BiddingAdWrapper, activity: Activity, callback: RewardedAdListener) {
        val priceToken = wrapper.resolvedPrice ?: ""
        val adUnit = wrapper.adUnitId ?: ""
        val builder = LogBuilder3.begin('[', adUnit)
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, priceToken)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )

        val rewardHandler = rewardVideoHandlers[priceToken]
        val adResponse = bidResponses[priceToken]
        if (adResponse != null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            adResponse.sendWinNotice(activity.applicationContext)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        // When the handler is missing or not ready, the host gets a show failure with error10001
        // and the listener's extras or an empty Bundle.
        if (rewardHandler == null || !rewardHandler.isBidReady) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val listener = rewardVideoListeners[priceToken]
            val extras = listener?.getExtras() ?: Bundle()
            if (extras.size() == 0) {
                val builder1 = StringBuilder()
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, priceToken)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            // a show that finds no loaded ad is a show failure, not a load failure
            callback.onRewardedAdFailedToShow(extras, AdError3.error10001)
            return
        }

        logInfo(
            LogBuilder3.begin('[', adUnit)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        // Shows using the id of the bid stored for this key.
        rewardHandler?.showFromBid(bidResponses[priceToken]?.bidId)
    }

    /**
     * Frees everything stored under one key. Splash handlers get onDestroy, and banners are
     * released, dismissed and unobserved before they are removed. Native ads go through releaseAd
     * when a campaign exists. The unconditional removes at the end do nothing for absent keys,
     * since HashMap.remove just returns null.
     */
    override fun destroyAd(id: String) {
        // Each map that holds the id is cleaned, listeners and bid included
        if (rewardVideoHandlers.containsKey(id)) {
            rewardVideoHandlers.remove(id)
        }
        if (interstitialHandlers.containsKey(id)) {
            interstitialHandlers.remove(id)
        }
        if (splashHandlers.containsKey(id)) {
            splashHandlers[id]?.onDestroy()
            splashHandlers.remove(id)
        }
        // The banner listener, observers and container are cleaned only inside this branch, that
        // is, when a banner view is stored for the key.
        if (bannerViews.containsKey(id)) {
            bannerViews[id]?.let {
                it.release()
                bannerViews.remove(id)
            }
            bannerListeners[id]?.let {
                // dismissBanner tells the host the banner is hidden before the listener is
                // dropped.
                it.dismissBanner()
                bannerListeners.remove(id)
            }
            releaseBannerObservers(id)
            bannerContainers[id]?.let {
                it.removeAllViews()
            }
            bannerContainers.remove(id)
        }
        // releaseAd also dismisses the native listener and empties its views; the removes after it
        // cover keys that have no campaign.
        if (campaigns.containsKey(id)) releaseAd(id)
        nativeListeners.remove(id)
        nativeHandlers.remove(id)
        viewGroups.remove(id)
        adContainers.remove(id)
        rewardVideoListeners.remove(id)
        interstitialListeners.remove(id)
        splashListeners.remove(id)
        bidResponses.remove(id)
    }

    /**
     * Same bid-loss handling as onCreated; the Bundle is not read.
     */
    override fun notifyBannerLoss(eventID: AdEvent, value: Bundle) {
        val bidToken = eventID.priceInfo?.request?.trackerName ?: ""
        if (bidToken.isNotEmpty()) {
            bidResponses[bidToken]?.sendLossNotice(getContext(), BidLossCode.bidPriceNotHighest())
        } else {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + eventID.priceInfo, tag)
        }
    }

    //    ---------------------------------公共----------------------------

    private fun onBannerVisibilityChanged(group: ViewGroup, view: MBBannerView, visible: Boolean) {
        // Receives a visible flag from the observer and acts only when the group agrees: visible
        // with a VISIBLE group shows, not visible with an INVISIBLE group hides, and a GONE group
        // is left as it is.
        if (visible) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (group.visibility == View.VISIBLE) {
                showBannerView(view, group)
            }
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (group.visibility == View.INVISIBLE) {
                hideBanner(view, group)
            }
        }
    }

    /**
     * Acts only on a change, with shown true after a show. Trace: flag false and group VISIBLE
     * shows and sets the flag true; another VISIBLE check does nothing; the group turning
     * INVISIBLE or GONE hides and resets the flag to false.
     */
    private fun checkBannerVisibility(shown: Ref.BooleanRef, group: ViewGroup, view: MBBannerView) {
        if (!shown.element && group.visibility == View.VISIBLE) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + view.hashCode())
            shown.element = true
            showBannerView(view, group)
        } else if (shown.element && (group.visibility == View.INVISIBLE || group.visibility == View.GONE)) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + view.hashCode())
            shown.element = false
            hideBanner(view, group)
        }
    }

    /**
     * Builds one event for AdReportManager from the unit id, revenue, network name and request id,
     * plus two fixed strings for currency and source.
     */
    private fun reportBidResult(
        unitId: String,
        revenue: Double?,
        networkName: String,
        requestId: String,
    ) {
        val eventData = AdEventData()
        eventData.setUnitId(unitId)
        // Null or non-positive revenue is reported as 0.0, so -0.5 becomes 0.0 while 1.2 is kept.
        eventData.setRevenue(if (revenue == null || revenue <= 0) 0.0 else revenue)
        eventData.setNetworkName(networkName)
        eventData.setCurrency(StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ))
        eventData.setSource(StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
        ))
        eventData.setRequestId(requestId)

        val eventReporter = AdReportManager.getInstance()
        eventReporter.report(eventData)
    }

    /**
     * Frees a native ad. It drops the campaign so showInActivity can no longer render it, empties
     * the inflated layout and the container, clears the handler's video cache and tells the host
     * the ad is hidden. The handler and the inflated layout stay in their maps.
     */
    private fun releaseAd(placementId: String) {
        logInfo(StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ))
        campaigns.remove(placementId)
        viewGroups[placementId]?.removeAllViews()
        adContainers[placementId]?.removeAllViews()
        adContainers.remove(placementId)
        nativeHandlers[placementId]?.clearVideoCache()
        if (nativeListeners[placementId]?.getExtras() == null) {
            logInfo(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                placementId +
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            Bundle()
        }
        // dismiss sends onNativeAdHidden to the host before the listener is dropped.
        nativeListeners[placementId]?.dismiss()
        nativeListeners.remove(placementId)
    }

    /**
     * Returns null when the wrapper's server parameters lack the key, and callers pass that null
     * straight on to the SDK constructors.
     */
    private fun readServerParameter(request: BiddingAdWrapper): String? {
        return request.getServerParameters()
            .getString(unitId)
    }

    /**
     * Inflates with no parent, so the root's XML layout params are not applied. A root that is not
     * a ViewGroup, or any inflation error, gives null, and showInActivity then fails with
     * error10001.
     */
    private fun inflateLayout(context: Context, layoutId: Int): ViewGroup? {
        var group: ViewGroup? = null
        try {
            val systemService = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val view = (systemService as LayoutInflater).inflate(layoutId, null)
            group = view as ViewGroup
        } catch (e: Exception) {
            // an inflation failure leaves the result null
        }
        return group
    }

    /**
     * Same bid-then-load steps as the rewarded load, using InterstitialListener and
     * MBBidNewInterstitialHandler; a refusal here reports error10001.
     */
    override fun loadInterstitial(
        maxRequest: BiddingAdWrapper,
        activity: Context,
        adContext: InterstitialAdListener,
    ) {
        val bidKey = maxRequest.getResolvedPrice() ?: ""
        var bundle = Bundle().apply {
            putString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), maxRequest.getAdUnitId())
            putString(StringFog.decrypt(byteArrayOf(),
                byteArrayOf()
            ), maxRequest.getAdFormat())
            putString(StringFog.decrypt(byteArrayOf(),
                byteArrayOf()
            ), bidKey)
            putDouble(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), maxRequest.getNormalizedPrice())
            putDouble(StringFog.decrypt(byteArrayOf(),
                byteArrayOf()
            ), maxRequest.getFallbackPrice())
        }

        val interstitialListener = interstitialListeners[bidKey]
        // The refusal check uses the interstitial listener's shown flag.
        if (interstitialListener != null && isWithinTimeout(bidKey, interstitialListener.isAdShown())) {
            logError(
                StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()) + bidKey + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            adContext.onInterstitialAdLoadFailed(
                bundle,
                AdError3.error10001
            )
            return
        }
        val bidManager = BidManager(
            readServerParameter(maxRequest),
            bidKey,
        )

        val now = System.currentTimeMillis()
        // finalBundle and bundle are the same object; the success path adds the prices to it
        // before InterstitialListener reads them.
        val finalBundle = bundle
        bidManager.setBidListener(object : BidListennning {
            override fun onFailed(msg: String?) {
                logError(
                    StringFog.decrypt(byteArrayOf(),
                        byteArrayOf()) + msg + StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + bidKey + StringFog.decrypt(byteArrayOf(),
                        byteArrayOf()) + (System.currentTimeMillis() - now) / 1000 + StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
                // A failed bid reaches the host as a load failure with code -1.
                adContext.onInterstitialAdLoadFailed(
                    finalBundle,
                    AdError3(-1, StringFog.decrypt(byteArrayOf(),
                        byteArrayOf()) + msg + StringFog.decrypt(byteArrayOf(),
                        byteArrayOf()))
                )
            }

            override fun onSuccessed(data: BidResponsed) {
                bundle.putDouble(StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()), (data.price.toDouble() / 1000))

                bundle.putDouble(StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()), data.price.toDouble())


                logInfo(
                    StringFog.decrypt(byteArrayOf(),
                        byteArrayOf()) + (System.currentTimeMillis() - now) / 1000 + StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()) + AdSdkManager.describeBid(
                        data
                    )
                )
                // The bid is stored first so showInterstitial can send its win notice.
                bidResponses[bidKey] = data
                val newListener = InterstitialListener(adContext, bundle)


                newListener.setAdId(maxRequest.getNetworkName())
                interstitialListeners[bidKey] = newListener
                newListener.log(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + bidKey + StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()) + activity.toString())
                logInfo(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + readServerParameter(maxRequest) + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + bidKey)
                // Unlike the rewarded handler, this one takes the given Context directly.
                val handler = MBBidNewInterstitialHandler(
                    activity, readServerParameter(maxRequest), bidKey
                )
                interstitialHandlers[bidKey] = handler
                handler.setInterstitialVideoListener(newListener)
                // InterstitialListener reports the load to the host on resource success.
                handler.loadFromBid(data.bidToken)
            }
        })
        bidManager.bid()
    }

    /**
     * Despite its name, this only bids for and loads a native ad. On success it inflates
     * layoutType and stores the layout, the container, the listener and the handler under the key,
     * then loads from the bid token; showInActivity does the rendering later.
     */
    override fun showInContext(adRequest: BiddingAdWrapper, context: Context, adContainer: ViewGroup?, layoutType: Int, callback: AdCallback2) {
        val adKey = adRequest.resolvedPrice ?: ""
        val unitKey = readServerParameter(adRequest)
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.adFormat)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.normalizedPrice)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.fallbackPrice)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)
        }
        val bidManager = BidManager(readServerParameter(adRequest), adKey)
        val t = System.currentTimeMillis()
        bidManager.setBidListener(object : BidListennning {
            override fun onSuccessed(info: BidResponsed) {
                extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), (info.price.toDouble()) / 1000)
                extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), info.price.toDouble())
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - t) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + AdSdkManager.describeBid(info))
                bidResponses[adKey] = info
                // A failed inflation stores null, which showInActivity later treats as a display
                // failure.
                viewGroups[adKey] = inflateLayout(context, layoutType)
                // A null container is stored as well, and showInActivity can replace it.
                adContainers[adKey] = adContainer
                val listener = NativeListener2(callback, extras)
                listener.setRequestId(adRequest.networkName)
                nativeListeners[adKey] = listener
                // The native properties combine the SDK unit id from the server parameters with
                // the key.
                val handler = MBBidNativeHandler(MBNativeHandler.getNativeProperties(unitKey, adKey), context)
                handler.setAdListener(listener)
                nativeHandlers[adKey] = handler
                listener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adKey
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString()
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adContainer.toString()
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + layoutType)
                // NativeListener2.onAdLoaded keeps the first campaign once the SDK returns
                // results.
                handler.bidLoad(info.bidToken)
            }

            override fun onFailed(reason: String?) {
                logError(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), reason)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append((System.currentTimeMillis() - t) / 1000)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                callback.onNativeAdLoadFailed(extras, AdError3(-1, StringUtils.appendDecrypted(byteArrayOf(), byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), reason))))
            }
        })
        bidManager.bid()
    }

    /**
     * Bids for a banner and loads it into a new MBBannerView that stays paused until showBanner
     * attaches it to a visible group.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun loadBanner(adRequest: BiddingAdWrapper, context: Context, container: BannerCallback) {
        val adKey = adRequest.resolvedPrice ?: ""
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.adFormat)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.normalizedPrice)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.fallbackPrice)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)
        }
        // The bid request uses a fixed size of 320 by 50.
        val bidRequest = BannerBidRequestParams(readServerParameter(adRequest), adKey, 320, 50)
        val manager = BidManager(bidRequest)
        val startTime = System.currentTimeMillis()
        manager.setBidListener(object : BidListennning {
            override fun onSuccessed(result: BidResponsed) {
                extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), (result.price.toDouble()) / 1000)
                extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), result.price.toDouble())
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - startTime) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + AdSdkManager.describeBid(result))
                bidResponses[adKey] = result
                val bannerListener = BannerListener(container, extras)
                bannerListener.setRequestId(adRequest.networkName)
                bannerListeners[adKey] = bannerListener
                bannerListener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adKey
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString())
                val routeKey = readServerParameter(adRequest)
                logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), routeKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adKey).toString())
                // The view is stored before loading, because BannerListener.onLoadSuccessed
                // fetches it from bannerViews.
                val bannerView = MBBannerView(context)
                bannerViews[adKey] = bannerView
                // -1 is MATCH_PARENT, so the banner fills whatever container it is added to later.
                bannerView.layoutParams = FrameLayout.LayoutParams(-1, -1)
                bannerView.setAllowShowCloseBtn(false)
                bannerView.setRefreshTime(30)
                bannerView.init(BannerSize(4, 0, 0), routeKey, adKey)
                bannerView.setBannerAdListener(bannerListener)
                // Paused right after setup; showBannerView resumes it when its container is
                // visible.
                bannerView.onPause()
                bannerView.loadFromBid(result.bidToken)
            }

            override fun onFailed(reason: String?) {
                logError(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), reason)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append((System.currentTimeMillis() - startTime) / 1000)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                container.onAdViewAdLoadFailed(extras, AdError3(-1, StringUtils.appendDecrypted(byteArrayOf(), byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), reason))))
            }
        })
        manager.bid()
    }

    /**
     * A null container returns at once and leaves the view running; otherwise the container
     * becomes INVISIBLE, and a non-null view is paused and hidden as well.
     */
    fun hideBanner(adView: MBBannerView?, adContainer: ViewGroup?) {
        if (adContainer == null) {
            return
        }
        adContainer.visibility = View.INVISIBLE
        if (adView == null) {
            return
        }
        adView.onPause()
        adView.visibility = View.INVISIBLE
    }

    /**
     * Passes interstitial SDK events on to the host with the shared extras Bundle and tracks
     * whether the ad is showing, for the refusal check in loadInterstitial.
     */
    inner class InterstitialListener(
        private val callback: InterstitialAdListener,
        private val extras: Bundle
    ) : NewInterstitialListener {
        private var adShown = false
        private var adId: String? = null
        private var placementId: String = ""
        private var unitId: String = ""
        private var tag: String = ""
        private var revenue: Double?

        // Reads the ids and price from the extras, then stores the mapped placement id back
        init {
            unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // The price is read once here, so it must already be in the extras.
            revenue = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringEncoder.getMapping(placementId)
            )
        }

        /**
         * Read by showInterstitial for its failure report.
         */
        fun getExtras(): Bundle {
            return this.extras
        }

        // Prefixes the message with tag, unit id, vendor and placement id
        fun log(msg: String) {
            this@BidAdManager.logInfo(LogBuilder3.begin('[').append(tag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(unitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(Vendor.C.value).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(placementId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(msg).toString())
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // This event, not onLoadCampaignSuccess, is the load signal the host receives.
            callback.onInterstitialAdLoaded(this.extras)
        }

        override fun onResourceLoadFail(ids: MBridgeIds?, str: String) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + str)
            callback.onInterstitialAdLoadFailed(
                this.extras,
                AdError3(bidTimeout, str)
            )
        }

        override fun onAdShow(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // True from here until a show failure or close; loadInterstitial reads it.
            this.adShown = true
            recordCallTime(placementId)
            callback.onInterstitialAdShown(this.extras)
            // A null network name is reported as an empty request id.
            reportBidResult((if (unitId == null) "" else unitId), revenue, Vendor.C.networkName, adId ?: "")
        }

        override fun onShowFail(ids: MBridgeIds?, str: String) {
            this.adShown = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onInterstitialAdShowFailed(
                this.extras,
                AdError3(bidTimeout, str)
            )
        }

        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            this.adShown = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onInterstitialAdClosed(this.extras)
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onInterstitialAdClicked(this.extras)
        }

        /**
         * The reward variant of close is only logged; onAdClose sends the closed callback.
         */
        override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * loadInterstitial sets this to the network name, which becomes the request id in
         * reportBidResult.
         */
        fun setAdId(adId: String?) {
            this.adId = adId
        }

        fun isAdShown(): Boolean {
            return this.adShown
        }
    }

    // Tracks one banner request: logs its events, reports the first impression and forwards
    // load, click and dismissal to the callback.
    inner class BannerListener(
        private val listener: BannerCallback,
        val extras: Bundle
    ) : BannerAdListener {

        private var tag = ""
        private var placementId = ""
        private var requestId = ""
        private var price: Double? = null
        private var unitId = ""

        /**
         * showing makes the display report happen once per impression run, and failed makes the
         * load failure report happen once.
         */
        private val showing = AtomicBoolean(false)
        private val failed = AtomicBoolean(false)

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // Writes WhitelistConfig's mapping of the unit id into the extras, which every
            // callback below passes to the host.
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), WhitelistConfig.getMapping(unitId))
        }

        /**
         * loadBanner sets this to the network name, and reportBidResult receives it as the request
         * id.
         */
        fun setRequestId(id: String) {
            requestId = id
        }

        fun log(message: String) {
            logInfo(
                LogBuilder3.begin('[').append(tag)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(placementId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(Vendor.COMPANION.getVendorB())
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(unitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(message)
                    .toString()
            )
        }

        // Only the first call reports the impression; later calls are just logged.
        fun showBanner() {
            // compareAndSet checks and sets in one atomic step, so impression and full-screen
            // events arriving together still report once.
            if (showing.compareAndSet(false, true)) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                this@BidAdManager.recordCallTime(unitId)
                listener.onAdViewAdDisplayed(extras)
                reportBidResult(placementId ?: "", price, Vendor.COMPANION.getVendorB().getValue(), requestId)
            } else {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        fun dismissBanner() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdViewAdHidden(extras)
        }

        override fun onLoadSuccessed(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Needs a banner view stored under this listener's unitId; loadBanner stores one
            // before loading.
            listener.onAdViewAdLoaded(bannerViews[unitId]!!.rootView, extras)
        }

        override fun onLoadFailed(ids: MBridgeIds?, message: String) {
            if (failed.compareAndSet(false, true)) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // Clearing showing lets an impression after a failure report the display again.
                showing.set(false)
                listener.onAdViewAdLoadFailed(extras, AdError3(bidTimeout, message))
            } else {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onLogImpression(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Impression and full-screen events both go through showBanner, so whichever comes
            // first makes the single display report.
            showBanner()
        }

        override fun showFullScreen(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            showBanner()
        }

        override fun closeFullScreen(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onClick(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdViewAdClicked(extras)
        }

        override fun onLeaveApp(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Passes native SDK events on to the host with the shared extras, keeps the first loaded
     * campaign and reports the display once through load.
     */
    inner class NativeListener2(
        private val cb: AdCallback2,
        private val extras: Bundle
    ) : NativeListener.NativeAdListener {

        private var unitId = ""
        private var placementId = ""
        private var tag = ""
        private var price: Double? = null

        private var requestId: String = ""
        private var loadStarted = AtomicBoolean(false)
        private var errorReported = AtomicBoolean(false)

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // Store the mapped form of the unit id back into the extras
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringEncoder.getMapping(unitId)
            )
        }

        override fun onLoggingImpression(adSourceType: Int) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onAdLoadError(message: String) {
            // Only the first load error reaches the host; later ones are only logged.
            if (errorReported.compareAndSet(false, true)) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                cb.onNativeAdLoadFailed(
                    extras,
                    AdError3(bidTimeout, message)
                )
            } else {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onAdLoaded(list: MutableList<Campaign>?, adType: Int) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + list?.size + "," + adType)
            // A null or empty list is only logged, so the host gets neither a loaded nor a failed
            // callback for it.
            list?.size?.let {
                if (it > 0) {
                    // Stored under this listener's unitId from the extras; showInActivity finds it
                    // only if that string equals its key.
                    campaigns[unitId] = list[0]
                    cb.onNativeAdLoaded(extras)
                }
            }
        }

        override fun onAdFramesLoaded(list: MutableList<Frame>?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onAdClick(campaign: Campaign?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            cb.onNativeAdClicked(extras)
        }

        // Runs only once; later calls are just logged
        fun load() {
            if (loadStarted.compareAndSet(false, true)) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                recordCallTime(unitId)
                cb.onNativeAdDisplayed(extras)
                reportBidResult(
                    placementId,
                    price,
                    Vendor.current().label(),
                    requestId
                )
            } else {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        fun log(msg: String) {
            logInfo("[" + tag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + Vendor.current() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
        }

        /**
         * Called by releaseAd to tell the host the ad is hidden.
         */
        fun dismiss() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            cb.onNativeAdHidden(extras)
        }

        /**
         * Read by releaseAd before the listener is dismissed.
         */
        fun getExtras() = extras

        /**
         * showInContext sets this to the network name, which load passes on as the request id.
         */
        fun setRequestId(requestId: String) {
            this.requestId = requestId
        }
    }

    /**
     * Passes rewarded video SDK events on to the host with the shared extras and tracks whether
     * the ad is showing, for the refusal check in onAttachedToContext.
     */
    inner class RewardAdListener(
        private val callback: RewardedAdListener,
        private val extras: Bundle
    ) : RewardVideoListener {
        private var currency = ""
        private var requestId: String = ""
        private var logPrefix: String = ""
        private var adUnitId: String = ""
        private var adShowing = false
        private var price: Double? = null

        init {
            requestId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logPrefix = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // Stores the mapped value of the ad unit id back into the extras
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringEncoder.getMapping(adUnitId))
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onRewardedAdClicked(extras)
        }

        override fun onAdShow(ids: MBridgeIds) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // True from here until a close or show failure.
            adShowing = true
            recordCallTime(adUnitId)
            callback.onRewardedAdImpression(extras)
            // The currency field, set from the wrapper's network name, is passed as the request
            // id.
            reportBidResult(requestId, price, SessionInfo.getSessionId().getValue(), currency)
        }

        override fun onVideoLoadFail(ids: MBridgeIds, error: String) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            callback.onRewardedAdFailedToLoad(extras, AdError3(bidTimeout, error))
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onRewardedAdLoaded(extras)
        }

        override fun onShowFail(ids: MBridgeIds?, error: String) {
            adShowing = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            callback.onRewardedAdFailedToShow(extras, AdError3(bidTimeout, error))
        }

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo) {
            adShowing = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // The reward is granted only for a completed view and always before the closed
            // callback; a close without completion only reports closed.
            if (info.isCompleteView()) {
                callback.onUserEarnedReward(extras, EarnedReward(0, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            callback.onRewardedAdClosed(extras)
        }

        override fun onLoadSuccess(ids: MBridgeIds) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Video completion maps to the host's dismissed callback, separate from onAdClose.
            callback.onRewardedAdDismissed()
        }

        fun log(message: String) {
            logInfo(StringBuilder().append('[').append(this@RewardAdListener.logPrefix).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(this@RewardAdListener.requestId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(SessionInfo.getSessionId()).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(this@RewardAdListener.adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString())
        }

        fun setCurrency(currency: String) {
            this@RewardAdListener.currency = currency
        }

        fun isAdShowing(): Boolean {
            return this@RewardAdListener.adShowing
        }

        /**
         * Read by onAttachedToActivity for its show-failure report.
         */
        fun getExtras(): Bundle {
            return this@RewardAdListener.extras
        }
    }

    /**
     * Receives splash load events and, once loaded, attaches its own show listener to the stored
     * splash handler; tracks whether the splash is shown, for the refusal check in loadAd.
     */
    inner class SplashLoadListener(private val listener: AdRequestListener,
                                   val extras: Bundle
    ) : MBSplashLoadListener {

        var shown = false
        private var placementId = ""
        private var unitId = ""
        private var sourceTag = ""
        /**
         * loadAd sets this to the wrapper's network name, which is used as the request id when the
         * splash shows.
         */
        var bidToken = ""
        private var price: Double? = null

        init {
            unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            sourceTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // Store the encoded placement id back into the extras.
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringEncoder.AdValidatorCompanion.encode(placementId!!))
        }

        /**
         * Given to the handler only after a successful load.
         */
        private val showListener: MBSplashShowListener = object : MBSplashShowListener {
            override fun onAdClicked(ids: MBridgeIds?) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                listener.onClicked(extras)
            }

            override fun onDismiss(ids: MBridgeIds?, code: Int) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                listener.onDismissed(extras)
                // On dismissal the host is told first, then the container is removed and the
                // handler destroyed.
                removeSplashView()
            }

            override fun onShowFailed(ids: MBridgeIds?, message: String) {
                shown = false
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // A show failure removes the container before the failure is reported.
                removeSplashView()

                listener.onShowFailed(extras,
                        AdError3(bidTimeout, message)
                )
            }

            override fun onShowSuccessed(ids: MBridgeIds?) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // loadAd reads this flag, and removeSplashView resets it.
                shown = true

                recordCallTime(placementId)
                listener.onShown(extras)
                reportBidResult(unitId?:"", price, Vendor.COMPANION.current().vendorName(), bidToken)
            }

            override fun onAdTick(ids: MBridgeIds?, millis: Long) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            override fun onZoomOutPlayStart(ids: MBridgeIds?) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onLoadFailed(ids: MBridgeIds?, message: String, code: Int) {

            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)

            listener.onLoadFailed(extras,
                    AdError3(bidTimeout, message)
            )

        }

        override fun onLoadSuccessed(ids: MBridgeIds?, code: Int) {

            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

            listener.onLoaded(extras)

            // Finds the handler by the placementId read from the extras; when no handler is stored
            // under it, no show listener is attached.
            splashHandlers!![placementId]?.setSplashShowListener(showListener)

        }

        /**
         * Only logs whether zoom-out is supported; loadAd already turned it off on the handler.
         */
        override fun isSupportZoomOut(ids: MBridgeIds?, supported: Boolean) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + supported)
        }

        // Detaches the splash container from its parent and releases the handler of this placement.
        private fun removeSplashView() {

            // Reset here too, so every exit path leaves shown false.
            shown = false
            if (bannerContainer?.parent != null) {
                (bannerContainer?.parent as ViewGroup).removeView(bannerContainer)
            }

            // The destroyed handler stays in splashHandlers until destroyAd removes the key.
            splashHandlers!![placementId]?.onDestroy()

        }
        fun log(message: String) {
            logInfo("[" + sourceTag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + Vendor.COMPANION.current() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)
        }

    }
}
