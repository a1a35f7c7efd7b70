/*
 * Adapts the MBridge ad SDK to this mediation layer for rewarded, interstitial, splash, banner and
 * native ads. Each load method builds an extras Bundle from the bidding wrapper, wraps the
 * mediation callback in an inner listener, stores the SDK handler and that listener in maps keyed
 * by the wrapper's resolved price string, and starts the SDK load. The matching show method finds
 * the handler by the same key and either shows it or reports a display failure. The inner
 * listeners forward SDK events, record call times and send revenue events, while destroyAd
 * releases what a key holds. One shared instance from getInstance owns all the maps.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.applovin.mediation.adapter.MaxAdapterError
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.nativex.view.BaseMBMediaView
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.mbridge.msdk.widget.MBAdChoice

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

/**
 * Holds at most one entry per price key in each format's maps, so a second load under the same key
 * replaces the stored handler and listener, and the earlier ones can no longer be reached by show
 * or destroy. Example: two interstitial wrappers whose resolved price is null both use the key "",
 * and the second overwrites the first unless the load guard rejects it.
 */
class MBridgeMediationAdapter private constructor(sdkManager: SdkManager2) : BaseAdManager(sdkManager), LifecycleListener2,
    AdLoadListener, AdRewardCallback, AdContainerListener, AdPresenter {
    /**
     * Only one splash container is held at a time: showAd overwrites this field on each show, and
     * SplashListener.cleanup detaches whatever it holds at that moment.
     */
    private var splashContainer: ViewGroup? = null
    /**
     * The handler maps below, followed by the campaigns map, are checked in this order by
     * destroyAd, which acts only on the first of them that contains the key.
     */
    private val rewardVideoHandlers: HashMap<String, MBRewardVideoHandler> = HashMap()
    private val interstitialHandlers: HashMap<String, MBNewInterstitialHandler> = HashMap()
    private val splashHandlers: HashMap<String, MBSplashHandler> = HashMap()
    private val bannerViews: HashMap<String, MBBannerView> = HashMap()
    private val nativeHandlers: HashMap<String, MBNativeHandler> = HashMap()
    /**
     * Native campaign per key, written by NativeCallback.onAdLoaded under its requestId and read
     * by showInActivity under the price key; destroyAd treats a key found here as a native ad.
     */
    private val campaigns: HashMap<String, Campaign> = HashMap()
    /**
     * Container a native ad is shown in, saved at load time and replaced when showInActivity is
     * given a non-null group.
     */
    private val nativeContainers: HashMap<String, ViewGroup?> = HashMap()
    /**
     * Written by onBannerDraw when the banner's container draws; destroyAd empties that container
     * and leaves a null entry behind.
     */
    private val bannerContainers: HashMap<String, ViewGroup?> = HashMap()
    /**
     * Layout inflated at native load time; it holds null when inflation failed, which makes
     * showInActivity fail with error10013_A.
     */
    private val inflatedContainers: HashMap<String, ViewGroup?> = HashMap()
    /**
     * Code used in every AdError3 that the inner listeners build from an SDK failure message.
     */
    private val errorCode: Int = -1
    /**
     * Keys into the server parameters: the app id and app key are read in initialize, and the
     * placement key is read in getPlacementId.
     */
    private val appIdParam: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val appKeyParam: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val placementKeyParam: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Listener per price key for each format. The load guards read isShown from these maps, and
     * show failures take their extras from here, falling back to an empty Bundle when nothing is
     * stored.
     */
    private val rewardVideoCallbacks: HashMap<String, RewardedCallback> = HashMap()
    private val interstitialCallbacks: HashMap<String, InterstitialListener> = HashMap()
    private val splashCallbacks: HashMap<String, SplashListener> = HashMap()
    private val bannerCallbacks: HashMap<String, BannerListener> = HashMap()
    private val nativeCallbacks: HashMap<String, NativeCallback> = HashMap()

    /**
     * Returns null when the server parameters carry no placement; the value is handed to the SDK
     * handlers unchanged.
     */
    private fun getPlacementId(wrapper: BiddingAdWrapper): String? {
        return wrapper.serverParameters.getString(placementKeyParam)
    }

    /**
     * Called from each listener's show or impression callback with that listener's placement,
     * price and revenue id; the ad type string comes from the Vendor value of the format.
     */
    private fun reportRevenue(placementId: String, price: Double?, adType: String, revenueId: String) {
        // Missing or non-positive prices are reported as zero.
        val revenue = if (price != null && !(price <= 0.0)) price else 0.0
        // Example: a price of 1.25 is reported as 1.25, while null or -0.5 becomes 0.0. The
        // network name and currency are the same fixed values for every event sent here.
        val event = RevenueEvent()
        event.setPlacementId(placementId)
        event.setRevenue(revenue)
        event.setAdType(adType)
        event.setAdNetwork(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        event.setCurrency(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        event.setRevenueId(revenueId)
        RevenueReporter.getInstance().report(event)
    }

    /**
     * Inflates with a null root, so the layout is not attached to any parent. Any failure,
     * including a layout whose root is not a ViewGroup, is swallowed and yields null, which
     * showInActivity later reports as a display failure.
     */
    private fun inflateContainer(context: Context, layoutId: Int): ViewGroup? {
        var group: ViewGroup? = null
        try {
            val systemService = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val view = (systemService as LayoutInflater).inflate(layoutId, null)
            group = view as ViewGroup
        } catch (e: Exception) {
        }
        return group
    }

    /**
     * Tears down a native ad: drops the campaign, empties both the inflated layout and its host
     * container, releases the SDK handler, then sends the hidden event and removes the listener.
     * Reached from destroyAd and from the close button set up in showInActivity.
     */
    private fun destroyNativeAd(adUnitKey: String) {
        campaigns.remove(adUnitKey)
        inflatedContainers[adUnitKey]?.removeAllViews()
        nativeContainers[adUnitKey]?.removeAllViews()
        nativeHandlers[adUnitKey]?.release()
        // getExtras never returns null, so this branch is taken only when no listener is stored
        // for the key; the hidden event below is then skipped by the safe call.
        if (nativeCallbacks[adUnitKey]?.getExtras() == null) {
            logInfo(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), adUnitKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            Bundle()
        }
        nativeCallbacks[adUnitKey]?.notifyHidden()
        nativeCallbacks.remove(adUnitKey)
    }

    /**
     * Interstitial load: builds the extras, rejects a repeat request through the guard, then
     * stores a new listener and handler under the price key before calling load.
     */
    override fun loadInterstitial(wrapper: BiddingAdWrapper, context: Context, listener: InterstitialAdListener) {
        val priceKey = wrapper.getResolvedPrice() ?: ""
        val extras = Bundle()
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getAdFormat())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getNormalizedPrice())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getFallbackPrice())
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceKey)
        // Guard: when a listener already exists for this key and isWithinTimeout accepts it given
        // that listener's shown flag, the load fails at once with error10001 and nothing stored is
        // replaced.
        val existingCallback = interstitialCallbacks[priceKey]
        if (existingCallback != null && isWithinTimeout(priceKey, existingCallback.isShown())) {
            logError(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), priceKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            listener.onInterstitialAdLoadFailed(extras, AdError3.error10001)
            return
        }
        // The listener is stored before load so that the guard on a later load and the failure
        // path in showInterstitial find it under the same key.
        val callback = InterstitialListener(listener, extras)
        callback.setRevenueId(wrapper.getPriceSource())
        interstitialCallbacks[priceKey] = callback
        callback.logEvent(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), priceKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context).toString()
        )
        logInfo(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getPlacementId(wrapper) +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceKey
        )
        // The handler receives the price key as its second id and is stored so that
        // showInterstitial and destroyAd can reach it.
        val interstitialHandler = MBNewInterstitialHandler(context, getPlacementId(wrapper), priceKey)
        interstitialHandlers[priceKey] = interstitialHandler
        interstitialHandler.setInterstitialVideoListener(callback)
        interstitialHandler.load()
    }

    /**
     * Makes both the container and the banner VISIBLE (0) and resumes the banner; a null container
     * leaves everything unchanged.
     */
    fun showBannerView(bannerView: MBBannerView, group: ViewGroup?) {
        if (group != null) {
            group.visibility = 0
            bannerView.visibility = 0
            bannerView.onResume()
        }
    }

    /**
     * Moves the loaded MBBannerView into the given container and ties its resume and pause state
     * to that container. With no stored view for the price key, the display fails with
     * error10013_A; with a view but a null container, only a log line is written and no callback
     * fires.
     */
    @RequiresApi(18)
    override fun showBanner(wrapper: BiddingAdWrapper, activity: Activity, listener: BannerCallback, group: ViewGroup?) {
        val priceKey = wrapper.getResolvedPrice() ?: ""
        val slotId = wrapper.adUnitId ?: ""
        val bannerView = bannerViews[priceKey]
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', slotId), priceKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(group?.hashCode() ?: 0)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(group?.visibility)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(bannerView?.hashCode()).toString()
        )
        if (bannerView != null) {
            // Shared by every draw callback of this show, so onBannerDraw switches the banner only
            // when the container's visibility changes, not on each draw.
            val isShown = Ref.BooleanRef()
            if (group != null) {
                // Follow the container's visibility and window focus to resume or pause the banner.
                observeBanner(priceKey, group, {
                    onBannerDraw(this, priceKey, group, isShown, bannerView)
                }, { hasFocus ->
                    onBannerFocusChanged(this, group, bannerView, hasFocus)
                })
                // The view is detached from this container and from any other parent first,
                // because addView throws when the child already has a parent; a failure here is
                // only logged.
                try {
                    group.removeView(bannerView)
                    if (bannerView.parent != null) {
                        (bannerView.parent as ViewGroup).removeView(bannerView)
                    }
                } catch (e: Exception) {
                    logInfo(
                        LogBuilder3.begin('[', slotId)
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).toString()
                    )
                }
                group.addView(bannerView)
                // The initial state follows the container: VISIBLE (0) resumes the banner, and any
                // other value pauses it and sets both views INVISIBLE, so a GONE container becomes
                // INVISIBLE.
                if (group.visibility == 0) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    showBannerView(bannerView, group)
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    hideBannerView(bannerView, group)
                }
                return
            }
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        logInfo(
            LogBuilder3.begin('[', slotId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .toString()
        )
        // Failure extras come from the stored listener; without one an empty Bundle is passed and
        // that case is logged.
        val bundle = bannerCallbacks[priceKey]?.getExtras() ?: Bundle()
        if (bundle.size() == 0) {
            logInfo(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), priceKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
        }
        listener.onAdViewAdDisplayFailed(bundle, AdError3.error10013_A)
    }

    /**
     * Rewarded load, following the same guard, store and load order as loadInterstitial; the SDK
     * handler is created on the application context rather than on the given one.
     */
    override fun onAttachedToContext(wrapper: BiddingAdWrapper, context: Context, listener: RewardedAdListener) {
        val resolvedPrice = wrapper.getResolvedPrice() ?: ""
        val extras = Bundle()
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getAdFormat())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getNormalizedPrice())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getFallbackPrice())
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), resolvedPrice)
        val existingCallback = rewardVideoCallbacks[resolvedPrice]
        if (existingCallback != null && isWithinTimeout(resolvedPrice, existingCallback.isShown())) {
            logError(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), resolvedPrice)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            listener.onRewardedAdFailedToLoad(extras, AdError3.error10001)
            return
        }
        val callback = RewardedCallback(listener, extras)
        callback.setRevenueId(wrapper.getPriceSource())
        rewardVideoCallbacks[resolvedPrice] = callback
        callback.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)
        logInfo(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getPlacementId(wrapper) +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + resolvedPrice
        )
        val rewardHandler = MBRewardVideoHandler(context.applicationContext, getPlacementId(wrapper), resolvedPrice)
        rewardVideoHandlers[resolvedPrice] = rewardHandler
        rewardHandler.setRewardVideoListener(callback)
        rewardHandler.load()
    }

    /**
     * Fills the inflated native layout from the campaign and registers it with the handler for
     * click tracking. The media view, ad-choice view and title are required: if one is missing,
     * the !! throws, the rest of the binding is skipped and the error is only logged, yet the
     * container is still returned and shown. The icon view is needed only when the campaign has an
     * icon URL, and a missing call-to-action view is tolerated.
     */
    fun bindNativeAd(
        campaign: Campaign,
        nativeHandler: MBNativeHandler,
        inflatedContainer: ViewGroup,
        context: Context
    ): ViewGroup {
        try {
            val iconView = inflatedContainer.findViewById<ImageView>(R.id.abc_nta_icon)
            val mediaView: BaseMBMediaView = inflatedContainer.findViewById<MBMediaView>(R.id.abc_nta_mbm)!!
            val adChoice = inflatedContainer.findViewById<MBAdChoice>(R.id.abc_nta_mbc)!!
            val callToActionView: TextView? = inflatedContainer.findViewById<Button>(R.id.abc_nta_cta)
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    campaign.adchoiceSizeHeight + "/" + campaign.adchoiceSizeWidth
            )
            adChoice.setCampaign(campaign)
            mediaView.setNativeAd(campaign)
            if (callToActionView != null) {
                callToActionView.text = campaign.adCall
            }
            if (!TextUtils.isEmpty(campaign.iconUrl)) {
                ImageLoader.with(context).load(campaign.iconUrl).into(iconView!!)
            }
            val titleView = inflatedContainer.findViewById<TextView>(R.id.abc_nta_title)!!
            titleView.text = campaign.appName
            // Only the whole layout and the title are registered as clickable; the call-to-action,
            // icon and media view are not added to this list.
            val clickableViews = ArrayList<View>()
            clickableViews.add(inflatedContainer)
            clickableViews.add(titleView)
            nativeHandler.registerView(inflatedContainer, clickableViews, campaign)
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            logError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ErrorMessages.getMessageOrDefault(e)
            )
        }
        return inflatedContainer
    }

    /**
     * Shows the interstitial stored under the price key when the SDK reports it ready; otherwise
     * the display fails with error10013_A, using the stored listener's extras or an empty Bundle.
     */
    override fun showInterstitial(wrapper: BiddingAdWrapper, activity: Activity, listener: InterstitialAdListener) {
        val priceKey = wrapper.getResolvedPrice() ?: ""
        val slotId = wrapper.adUnitId ?: ""
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', slotId), priceKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val interstitialHandler = interstitialHandlers[priceKey]
        if (interstitialHandler != null && interstitialHandler.isReady()) {
            interstitialHandler.show()
        } else {
            logInfo(
                LogBuilder3.begin('[', slotId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            val bundle = interstitialCallbacks[priceKey]?.getExtras() ?: Bundle()
            if (bundle.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), priceKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            listener.onInterstitialAdShowFailed(bundle, AdError3.error10013_A)
        }
    }

    /**
     * Native display needs a campaign, a handler and an inflated layout under the price key,
     * checked in that order, and fails with error10013_A at the first one missing. A container is
     * then required too; without one the failure carries the AD_DISPLAY_FAILED code instead.
     */
    override fun showInActivity(wrapper: BiddingAdWrapper, activity: Activity, listener: AdCallback2, group: ViewGroup?) {
        val priceKey = wrapper.getResolvedPrice() ?: ""
        val extras = Bundle()
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getAdFormat())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getNormalizedPrice())
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceKey)
        val campaign = campaigns[priceKey]
        if (campaign == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onNativeAdDisplayFailed(extras, AdError3.error10013_A)
            return
        }
        // A null group keeps the container saved by showInContext, so a caller may pass the
        // container only at load time.
        if (group != null) {
            nativeContainers[priceKey] = group
        }
        val container = nativeContainers[priceKey]
        val nativeHandler = nativeHandlers[priceKey]
        if (nativeHandler == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onNativeAdDisplayFailed(extras, AdError3.error10013_A)
            return
        }
        val inflated = inflatedContainers[priceKey]
        if (inflated == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onNativeAdDisplayFailed(extras, AdError3.error10013_A)
            return
        }
        if (container != null) {
            // The close button, when the layout has one, tears the ad down through destroyNativeAd
            // for this key.
            val closeButton = inflated.findViewById<Button>(R.id.abc_nta_close)
            if (closeButton != null) {
                closeButton.setOnClickListener { v -> onNativeCloseClicked(this, priceKey, v) }
            }
            try {
                val bindResult = bindNativeAd(campaign, nativeHandler, inflated, activity)
                // The container is emptied and the bound layout detached from any earlier parent,
                // since addView throws for a child that still has one; errors here are logged and
                // the add is still attempted.
                try {
                    container.removeAllViews()
                    if (bindResult.parent != null) {
                        (bindResult.parent as ViewGroup).removeView(bindResult)
                    }
                } catch (e: Exception) {
                    logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.localizedMessage)
                }
                container.addView(bindResult)
                // Display is reported only after the layout is in the container: notifyNativeReady
                // records the call time, sends revenue and fires the displayed event.
                nativeCallbacks[priceKey]?.notifyNativeReady()
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container.visibility)
            } catch (e: Exception) {
                e.printStackTrace()
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message + " ")
            }
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onNativeAdDisplayFailed(
                extras,
                AdError3(
                    MaxAdapterError.AD_DISPLAY_FAILED.code,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            )
        }
    }

    /**
     * Native load: inflates the layout, saves the container and listener, then creates the SDK
     * handler from the native properties for this placement and price key and calls load. The
     * inflated layout is stored even when it is null, because showInActivity checks it only at
     * display time.
     */
    override fun showInContext(
        wrapper: BiddingAdWrapper,
        context: Context,
        group: ViewGroup?,
        layoutId: Int,
        listener: AdCallback2
    ) {
        val priceKey = wrapper.getResolvedPrice() ?: ""
        val placementId = getPlacementId(wrapper)
        val extras = Bundle()
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getAdFormat())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getNormalizedPrice())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getFallbackPrice())
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceKey)
        inflatedContainers[priceKey] = inflateContainer(context, layoutId)
        nativeContainers[priceKey] = group
        val callback = NativeCallback(listener, extras)
        callback.setRevenueId(wrapper.getPriceSource())
        nativeCallbacks[priceKey] = callback
        val nativeHandler = MBNativeHandler(MBNativeHandler.getNativeProperties(placementId, priceKey), context)
        nativeHandler.setAdListener(callback)
        nativeHandlers[priceKey] = nativeHandler
        callback.logEvent(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), priceKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(group)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(layoutId).toString()
        )
        nativeHandler.load()
    }

    /**
     * Banner load: stores the listener, then builds an MBBannerView that fills its parent, hides
     * the SDK close button and sets a refresh time of 30. Unlike the full-screen formats, no guard
     * is applied here, so a second load under the same key replaces the stored view and listener.
     */
    @RequiresApi(18)
    override fun loadBanner(wrapper: BiddingAdWrapper, context: Context, listener: BannerCallback) {
        val priceKey = wrapper.getResolvedPrice() ?: ""
        val extras = Bundle()
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getAdFormat())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getNormalizedPrice())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getFallbackPrice())
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceKey)
        val callback = BannerListener(listener, extras)
        callback.setRevenueId(wrapper.getPriceSource())
        bannerCallbacks[priceKey] = callback
        callback.logEvent(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), priceKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context).toString()
        )
        val placementId = getPlacementId(wrapper)
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), placementId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(priceKey).toString()
        )
        val bannerView = MBBannerView(context)
        bannerViews[priceKey] = bannerView
        bannerView.layoutParams = FrameLayout.LayoutParams(-1, -1)
        bannerView.setAllowShowCloseBtn(false)
        bannerView.setRefreshTime(30)
        bannerView.init(BannerSize(4, 0, 0), placementId, priceKey)
        // Left paused, so it is resumed only by showBannerView once a visible container holds it.
        bannerView.onPause()
        bannerView.setBannerAdListener(callback)
        bannerView.load()
    }

    /**
     * Sets the container and the banner INVISIBLE (4) and pauses the banner; a null container
     * leaves both unchanged.
     */
    fun hideBannerView(bannerView: MBBannerView, group: ViewGroup?) {
        if (group != null) {
            group.visibility = 4
            bannerView.onPause()
            bannerView.visibility = 4
        }
    }

    /**
     * Reports 1 for success and 0 for failure. If the SDK is already initialized, the result is
     * sent at once and no init listener is added; otherwise the listener is added before init, so
     * a result delivered during init is not missed. A missing app id or app key is passed as an
     * empty string, and if both the given context and getContext() are null the !! throws.
     */
    override fun initialize(
        request: MediationConfiguration,
        context: Context?,
        listener: Component.AdEventListener
    ) {
        val manager = AdSdkManager
        if (manager.isInitialized()) {
            listener.onInitResult(1)
            return
        }
        manager.addInitListener(object : SdkInitListener {
            override fun onSuccess() {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                listener.onInitResult(1)
            }

            override fun onFailure(message: String) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)
                listener.onInitResult(0)
            }
        })
        val applicationContext = context?.applicationContext ?: getContext()
        val serverParameters = request.serverParameters
        val appId = serverParameters.getString(appIdParam) ?: ""
        val appKey = serverParameters.getString(appKeyParam) ?: ""
        manager.init(applicationContext!!, tag, appId, appKey)
    }

    /**
     * Splash load: the same guard and store order as the other full-screen formats, then preLoad
     * on a splash handler with zoom-out turned off. The show listener is attached later, in
     * SplashListener.onLoadSuccessed, once the load has succeeded.
     */
    override fun loadAd(wrapper: BiddingAdWrapper, context: Context, listener: AdRequestListener) {
        val priceKey = wrapper.getResolvedPrice() ?: ""
        val extras = Bundle()
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getAdFormat())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getNormalizedPrice())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getFallbackPrice())
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceKey)
        val existingCallback = splashCallbacks[priceKey]
        if (existingCallback != null && isWithinTimeout(priceKey, existingCallback.isShown())) {
            logError(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), priceKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            listener.onLoadFailed(extras, AdError3.error10001)
            return
        }
        val callback = SplashListener(listener, extras)
        callback.setRevenueId(wrapper.getPriceSource())
        splashCallbacks[priceKey] = callback
        val splashHandler = MBSplashHandler(getPlacementId(wrapper), priceKey, true, 5)
        splashHandlers[priceKey] = splashHandler
        splashHandler.setSupportZoomOut(false)
        logInfo(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getPlacementId(wrapper) +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceKey
        )
        callback.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)
        splashHandler.setSplashLoadListener(callback)
        splashHandler.preLoad()
    }

    /**
     * When the handler is ready, a full-screen FrameLayout is added to the activity's decor view
     * and the splash is shown into it; the layout is kept in splashContainer so that cleanup can
     * remove it later. Any throwable raised here is only logged, and the listener gets no failure
     * callback for it.
     */
    override fun showAd(wrapper: BiddingAdWrapper, activity: Activity, listener: AdRequestListener) {
        val priceKey = wrapper.getResolvedPrice() ?: ""
        val slotId = wrapper.adUnitId ?: ""
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', slotId), priceKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val splashHandler = splashHandlers[priceKey]
        if (splashHandler != null && splashHandler.isReady()) {
            try {
                val layout = FrameLayout(activity)
                layout.layoutParams = FrameLayout.LayoutParams(-1, -1)
                splashContainer = layout
                (activity.window.decorView as ViewGroup).addView(splashContainer)
                splashHandler.show(splashContainer!!)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } catch (th: Throwable) {
                logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + th.message)
            }
        } else {
            logInfo(
                LogBuilder3.begin('[', slotId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            // With no handler, or one that is not ready, the display fails with error10013_A,
            // using the stored listener's extras or an empty Bundle.
            val bundle = splashCallbacks[priceKey]?.getExtras() ?: Bundle()
            if (bundle.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), priceKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            listener.onShowFailed(bundle, AdError3.error10013_A)
        }
    }

    /**
     * Rewarded display, the counterpart of onAttachedToContext: shows the handler stored under the
     * price key when it is ready, and otherwise fails with error10013_A.
     */
    override fun onAttachedToActivity(wrapper: BiddingAdWrapper, activity: Activity, listener: RewardedAdListener) {
        val priceKey = wrapper.getResolvedPrice() ?: ""
        val slotId = wrapper.adUnitId ?: ""
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', slotId), priceKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val rewardHandler = rewardVideoHandlers[priceKey]
        if (rewardHandler != null && rewardHandler.isReady()) {
            logInfo(
                LogBuilder3.begin('[', slotId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            rewardHandler.show()
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val bundle = rewardVideoCallbacks[priceKey]?.getExtras() ?: Bundle()
            if (bundle.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), priceKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            listener.onRewardedAdFailedToShow(bundle, AdError3.error10013_A)
        }
    }

    /**
     * Releases the ad stored under a key. The checks form an else-if chain, so only the first map
     * holding the key is handled. Rewarded and interstitial entries are only dropped from the
     * handler map and their listeners stay stored; splash handlers get onDestroy; banners are
     * released, report hidden, lose their observers and have their container emptied; native ads
     * go through destroyNativeAd.
     */
    override fun destroyAd(adUnitKey: String) {
        if (rewardVideoHandlers.containsKey(adUnitKey)) {
            rewardVideoHandlers.remove(adUnitKey)
        } else if (interstitialHandlers.containsKey(adUnitKey)) {
            interstitialHandlers.remove(adUnitKey)
        } else if (splashHandlers.containsKey(adUnitKey)) {
            splashHandlers[adUnitKey]?.onDestroy()
            splashHandlers.remove(adUnitKey)
        } else if (bannerViews.containsKey(adUnitKey)) {
            val bannerView = bannerViews[adUnitKey]
            if (bannerView != null) {
                bannerView.release()
                bannerViews.remove(adUnitKey)
            }
            val bannerListener = bannerCallbacks[adUnitKey]
            if (bannerListener != null) {
                bannerListener.notifyHidden()
                bannerCallbacks.remove(adUnitKey)
            }
            releaseBannerObservers(adUnitKey)
            bannerContainers[adUnitKey]?.removeAllViews()
            bannerContainers.put(adUnitKey, null)
        } else if (campaigns.containsKey(adUnitKey)) {
            destroyNativeAd(adUnitKey)
        }
    }

    /**
     * These event callbacks from the adapter's interfaces have empty bodies, so such events have
     * no effect on this adapter.
     */
    override fun onCreated(event: AdEvent, bundle: Bundle) {
    }

    override fun handleAdEvent(event: AdEvent) {
    }

    override fun reportBidLoss(event: AdEvent, bundle: Bundle) {
    }

    override fun onReady(event: AdEvent) {
    }

    override fun notifyBannerLoss(event: AdEvent, bundle: Bundle) {
    }

    /**
     * Holds the single adapter instance; getInstance is synchronized, so concurrent first calls
     * create only one.
     */
    companion object InstanceHolder {
        private var instance: MBridgeMediationAdapter? = null

        @Synchronized
        fun getInstance(sdkManager: SdkManager2): MBridgeMediationAdapter {
            if (instance == null) {
                instance = MBridgeMediationAdapter(sdkManager)
            }
            return instance!!
        }

        /**
         * Focus handler for a shown banner. On gaining focus it resumes the banner only if the
         * container is VISIBLE (0); on losing focus it pauses only if the container is already
         * INVISIBLE (4), so a visible container keeps its banner running when focus is lost.
         */
        private fun onBannerFocusChanged(
            adapter: MBridgeMediationAdapter,
            group: ViewGroup,
            bannerView: MBBannerView,
            hasFocus: Boolean
        ) {
            if (hasFocus) {
                adapter.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (group.visibility == 0) {
                    adapter.showBannerView(bannerView, group)
                }
            } else {
                adapter.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (group.visibility == 4) {
                    adapter.hideBannerView(bannerView, group)
                }
            }
        }

        /**
         * Draw handler: records the container for destroyAd and switches the banner only on
         * visibility edges. Example: the first draw with the container VISIBLE sets isShown and
         * resumes the banner; further VISIBLE draws do nothing; a draw with INVISIBLE (4) or GONE
         * (8) clears isShown and pauses it, which also leaves the container INVISIBLE.
         */
        private fun onBannerDraw(
            adapter: MBridgeMediationAdapter,
            adUnitKey: String,
            group: ViewGroup,
            isShown: Ref.BooleanRef,
            bannerView: MBBannerView
        ) {
            adapter.bannerContainers.put(adUnitKey, group)
            if (!isShown.element && group.visibility == 0) {
                adapter.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bannerView.hashCode())
                isShown.element = true
                adapter.showBannerView(bannerView, group)
            } else if (isShown.element && (group.visibility == 4 || group.visibility == 8)) {
                adapter.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bannerView.hashCode())
                isShown.element = false
                adapter.hideBannerView(bannerView, group)
            }
        }

        /**
         * Close-button handler: the clicked view is not used, and the ad is torn down by its key.
         */
        private fun onNativeCloseClicked(adapter: MBridgeMediationAdapter, adUnitKey: String, view: View?) {
            adapter.destroyNativeAd(adUnitKey)
            adapter.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Bridges interstitial SDK events to the mediation listener, passing the same extras Bundle to
     * every callback. The shown flag is true from onAdShow until close or show failure, and it is
     * the value the load guard reads.
     */
    inner class InterstitialListener(
        private val listener: InterstitialAdListener,
        private val extras: Bundle
    ) : NewInterstitialListener {
        private var shown: Boolean = false
        private var requestId: String = ""
        private var placementId: String = ""
        private var adSourceId: String = ""
        private var revenueId: String = ""
        private var price: Double? = null

        /**
         * Missing string extras read as empty strings. After reading, the encoded requestId is
         * written back into the same Bundle, so the Bundle held by the adapter and sent to each
         * callback carries it.
         */
        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adSourceId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            requestId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), AdValidator.encode(requestId))
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onInterstitialAdClicked(extras)
        }

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
            shown = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onInterstitialAdClosed(extras)
        }

        /**
         * Order on show: mark shown, record the call time for requestId, tell the listener, then
         * report revenue with the interstitial type.
         */
        override fun onAdShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            shown = true
            recordCallTime(requestId)
            listener.onInterstitialAdShown(extras)
            reportRevenue(placementId, price, Vendor.interstitial().getValue(), revenueId)
        }

        /**
         * A resource load failure is reported as a load failure, with the fixed error code and the
         * SDK message.
         */
        override fun onResourceLoadFail(ids: MBridgeIds?, message: String) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)
            listener.onInterstitialAdLoadFailed(extras, AdError3(errorCode, message))
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onInterstitialAdLoaded(extras)
        }

        override fun onShowFail(ids: MBridgeIds?, message: String) {
            shown = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onInterstitialAdShowFailed(extras, AdError3(errorCode, message))
        }

        /**
         * Log lines carry adSourceId, placement, format and requestId, so events of one request
         * can be told apart.
         */
        fun logEvent(message: String) {
            logInfo(
                LogBuilder3.begin('[').append(adSourceId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(placementId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.interstitial())
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(requestId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString()
            )
        }

        fun setRevenueId(revenueId: String) {
            this.revenueId = revenueId
        }

        fun isShown(): Boolean {
            return shown
        }

        /**
         * The SDK events below are only logged and reach no mediation callback.
         */
        override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        fun getExtras(): Bundle {
            return extras
        }
    }

    /**
     * Bridges banner SDK events to the banner callback. Two atomic flags keep reports single:
     * loaded guards the impression and failed guards the load failure. A load failure clears
     * loaded, so an impression after it can still be reported.
     */
    inner class BannerListener(
        private val bannerLoader: BannerCallback,
        private val extras: Bundle
    ) : BannerAdListener {
        private var requestId: String = ""
        private var placementId: String = ""
        private var adSourceId: String = ""
        private var revenueId: String = ""
        private val loaded = AtomicBoolean(false)
        private val failed = AtomicBoolean(false)
        private var price: Double? = null

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adSourceId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            requestId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), AdValidator.encode(requestId))
        }

        // Reports the impression only once per banner.
        fun reportImpression() {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Example: onLogImpression and then showFullScreen both arrive here; the first
            // compareAndSet succeeds and sends displayed plus revenue, while the second fails and
            // is only logged.
            if (loaded.compareAndSet(false, true)) {
                recordCallTime(requestId)
                bannerLoader.onAdViewAdDisplayed(extras)
                reportRevenue(placementId, price, Vendor.banner().getValue(), revenueId)
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onClick(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bannerLoader.onAdViewAdClicked(extras)
        }

        /**
         * failed is not cleared anywhere in this class, so at most one load failure per listener
         * reaches the callback and later ones are only logged.
         */
        override fun onLoadFailed(ids: MBridgeIds?, message: String) {
            if (failed.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                loaded.set(false)
                bannerLoader.onAdViewAdLoadFailed(extras, AdError3(errorCode, message))
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * bannerViews is keyed by the price key from loadBanner; when no view is stored under
         * requestId, a new empty View on getContext() is passed instead, and the success is
         * reported either way.
         */
        override fun onLoadSuccessed(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bannerLoader.onAdViewAdLoaded(bannerViews[requestId] ?: View(getContext()), extras)
        }

        override fun onLogImpression(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportImpression()
        }

        override fun showFullScreen(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportImpression()
        }

        fun logEvent(message: String) {
            logInfo(
                LogBuilder3.begin('[').append(adSourceId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(placementId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.banner())
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(requestId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString()
            )
        }

        /**
         * Called by destroyAd after the banner view has been released.
         */
        fun notifyHidden() {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bannerLoader.onAdViewAdHidden(extras)
        }

        override fun closeFullScreen(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        fun setRevenueId(revenueId: String) {
            this.revenueId = revenueId
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
        }

        override fun onLeaveApp(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        fun getExtras(): Bundle {
            return extras
        }
    }

    /**
     * Bridges native SDK events to the native callback. Display and revenue are not tied to an SDK
     * impression; showInActivity calls notifyNativeReady once the layout is in its container.
     */
    inner class NativeCallback(
        private val nativeLoader: AdCallback2,
        private val extras: Bundle
    ) : NativeListener.NativeAdListener {
        private var requestId: String = ""
        private var placementId: String = ""
        private var adSourceId: String = ""
        private var revenueId: String = ""
        private val loaded = AtomicBoolean(false)
        private var price: Double? = null

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adSourceId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            requestId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), AdValidator.encode(requestId))
        }

        fun notifyNativeReady() {
            recordCallTime(requestId)
            reportRevenue(placementId, price, Vendor.nativeAd().getValue(), revenueId)
            nativeLoader.onNativeAdDisplayed(extras)
        }

        override fun onAdClick(campaign: Campaign?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            nativeLoader.onNativeAdClicked(extras)
        }

        /**
         * The first error claims the loaded flag, so later errors are only logged. A success that
         * comes after an error still calls onNativeAdLoaded, because onAdLoaded sets the flag
         * without checking it.
         */
        override fun onAdLoadError(message: String) {
            if (loaded.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                nativeLoader.onNativeAdLoadFailed(extras, AdError3(errorCode, message))
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * Only the first campaign is kept, stored under requestId. A null or empty list is logged
         * but triggers neither a loaded nor a failed callback.
         */
        override fun onAdLoaded(list: List<Campaign>?, template: Int) {
            logEvent(
                StringBuilder()
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(list?.size).append(',').append(template).toString()
            )
            if (list != null && list.size > 0) {
                // Loaded: a later load error is no failure of this load.
                loaded.set(true)
                campaigns[requestId] = list[0]
                nativeLoader.onNativeAdLoaded(extras)
            }
        }

        fun logEvent(message: String) {
            logInfo(
                LogBuilder3.begin('[').append(adSourceId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(placementId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.nativeAd())
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(requestId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString()
            )
        }

        fun notifyHidden() {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            nativeLoader.onNativeAdHidden(extras)
        }

        fun getExtras(): Bundle {
            return extras
        }

        override fun onAdFramesLoaded(list: List<Frame>?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onLoggingImpression(adSourceType: Int) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        fun setRevenueId(revenueId: String) {
            this.revenueId = revenueId
        }
    }

    /**
     * Bridges rewarded SDK events to the rewarded listener; shown is true from onAdShow until
     * close or show failure and feeds the load guard.
     */
    inner class RewardedCallback(
        private val loader: RewardedAdListener,
        private val extras: Bundle
    ) : RewardVideoListener {
        private var shown: Boolean = false
        private var requestId: String = ""
        private var placementId: String = ""
        private var adSourceId: String = ""
        private var revenueId: String = ""
        private var price: Double? = null

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adSourceId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            requestId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), AdValidator.encode(requestId))
        }

        /**
         * The reward is granted only when the SDK marks the view complete, with amount 0 and a
         * fixed label, and it is sent before the closed event.
         */
        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo) {
            shown = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (info.isCompleteView) {
                loader.onUserEarnedReward(extras, EarnedReward(0, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            loader.onRewardedAdClosed(extras)
        }

        override fun onAdShow(ids: MBridgeIds) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            shown = true
            recordCallTime(requestId)
            loader.onRewardedAdImpression(extras)
            reportRevenue(placementId, price, Vendor.rewarded().getValue(), revenueId)
        }

        override fun onShowFail(ids: MBridgeIds?, message: String) {
            shown = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)
            loader.onRewardedAdFailedToShow(extras, AdError3(errorCode, message))
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            loader.onRewardedAdClicked(extras)
        }

        /**
         * Video completion is forwarded as onRewardedAdDismissed, separately from the reward
         * decision made in onAdClose.
         */
        override fun onVideoComplete(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            loader.onRewardedAdDismissed()
        }

        /**
         * An SDK load failure becomes a load failure with the fixed code and the SDK message.
         */
        override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)
            loader.onRewardedAdFailedToLoad(extras, AdError3(errorCode, message))
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            loader.onRewardedAdLoaded(extras)
        }

        fun logEvent(message: String) {
            logInfo(
                LogBuilder3.begin('[').append(adSourceId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(placementId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.rewarded())
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(requestId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString()
            )
        }

        fun setRevenueId(revenueId: String) {
            this.revenueId = revenueId
        }

        fun isShown(): Boolean {
            return shown
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onLoadSuccess(ids: MBridgeIds) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        fun getExtras(): Bundle {
            return extras
        }
    }

    /**
     * Receives splash load events and owns a second listener, showListener, for show events; that
     * one is attached to the handler only after a successful load. Show failure and dismissal both
     * run cleanup, which removes the shared splash container and destroys the handler stored under
     * requestId.
     */
    inner class SplashListener(
        private val loader: AdRequestListener,
        private val extras: Bundle
    ) : MBSplashLoadListener {
        private var shown: Boolean = false
        private var requestId: String = ""
        private var placementId: String = ""
        private var adSourceId: String = ""
        private var revenueId: String = ""
        private var price: Double? = null

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adSourceId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            requestId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), AdValidator.encode(requestId))
        }

        private val showListener: MBSplashShowListener = object : MBSplashShowListener {
            override fun onAdClicked(ids: MBridgeIds?) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                loader.onClicked(getExtras())
            }

            override fun onDismiss(ids: MBridgeIds?, type: Int) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                loader.onDismissed(getExtras())
                cleanup()
            }

            // Shown is cleared and cleanup runs before the failure is reported, so the container
            // is already gone when the listener hears of it; onDismiss instead reports first and
            // cleans up afterwards.
            override fun onShowFailed(ids: MBridgeIds?, message: String) {
                setShown(false)
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                cleanup()
                loader.onShowFailed(getExtras(), AdError3(errorCode, message))
            }

            // Marks shown for the load guard, records the call time, reports shown, then sends
            // revenue with the splash type and this listener's revenue id.
            override fun onShowSuccessed(ids: MBridgeIds?) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                setShown(true)
                recordCallTime(requestId)
                loader.onShown(getExtras())
                reportRevenue(placementId, price, Vendor.splash().getValue(), getRevenueId())
            }

            override fun onAdTick(ids: MBridgeIds?, millisUntilFinished: Long) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            override fun onZoomOutPlayStart(ids: MBridgeIds?) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        // Detaches the splash container from the window and releases the handler.
        private fun cleanup() {
            shown = false
            // splashContainer is the adapter's single field, so this removes whichever splash
            // container was shown last.
            if (splashContainer?.parent != null) {
                val parent: ViewParent? = splashContainer?.parent
                (parent as ViewGroup).removeView(splashContainer)
            }
            // Only onDestroy is called here; the entry stays in splashHandlers until destroyAd
            // removes it.
            splashHandlers[requestId]?.onDestroy()
        }

        fun logEvent(message: String) {
            logInfo(
                LogBuilder3.begin('[').append(adSourceId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(placementId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.splash())
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(requestId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString()
            )
        }

        override fun onLoadFailed(ids: MBridgeIds?, message: String, requestType: Int) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)
            loader.onLoadFailed(extras, AdError3(errorCode, message))
        }

        /**
         * The show listener is attached here, after the loaded event, to the handler stored under
         * requestId.
         */
        override fun onLoadSuccessed(ids: MBridgeIds?, requestType: Int) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            loader.onLoaded(extras)
            splashHandlers[requestId]?.setSplashShowListener(showListener)
        }

        fun getRevenueId(): String {
            return revenueId
        }

        override fun isSupportZoomOut(ids: MBridgeIds?, supported: Boolean) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + supported)
        }

        fun isShown(): Boolean {
            return shown
        }

        fun getExtras(): Bundle {
            return extras
        }

        fun setShown(shown: Boolean) {
            this.shown = shown
        }

        fun setRevenueId(revenueId: String) {
            this.revenueId = revenueId
        }
    }
}

// The revenue record and its sender under this adapter's names (Cross-area #10).
typealias RevenueEvent = AdEventData
/**
 * reportRevenue fetches the reporter through getInstance on each call and hands it one event per
 * reported display.
 */
typealias RevenueReporter = AdReportManager
