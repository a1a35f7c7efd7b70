package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.HashMap

import kotlin.jvm.internal.Ref

class MaxAdManager : CachedTaskBase(),
    LifecycleListener2,
    AdLoadListener,
    AdRewardCallback,
    AdContainerListener,
    AdPresenter {
    private val nativeListeners = HashMap<String, NativeListener2>()

    /**
     * Load an interstitial ad.
     *
     * @param adWrapper The ad wrapper describing the ad unit.
     * @param context The calling context.
     * @param listener The listener for interstitial ad lifecycle events.
     */
    override fun loadInterstitial(adWrapper: BiddingAdWrapper, context: Context, listener: InterstitialAdListener) {
        val unitKey = adWrapper.resolvedPrice ?: ""

        val extraInfo = Bundle()
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adUnitId)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adFormat)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), unitKey)

        val featureEnabled = AdTracker.isFeatureEnabled(adWrapper)
        AdTracker.initialize(featureEnabled, unitKey, sdk?.getSettings())

        val existingListener = interstitialListeners.get(unitKey)
        if (existingListener != null && isWithinTimeout(unitKey, existingListener.isDisplayed())) {
            logError(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), unitKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            listener.onInterstitialAdLoadFailed(extraInfo, AdError3.Companion.error10014_A)
            return
        }

        val interstitialListener = InterstitialListener(listener, extraInfo)
        interstitialListeners.put(unitKey, interstitialListener)
        interstitialListener.setFailureReported(false)
        interstitialListener.setRetryCount(if (featureEnabled) Int.MAX_VALUE else 0)

        val appLovinSdk = Companion.obtainSdk(context, adWrapper)

        val ad = MaxInterstitialAd(unitKey, appLovinSdk, context)

        interstitialAds.put(unitKey, ad)
        ad.setListener(interstitialListener)

        interstitialListener.log(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), unitKey)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context).toString())
        ad.loadAd()
    }

    /**
     * Show a banner ad.
     *
     * @param adWrapper The ad wrapper with ad unit ID and server-side parameters.
     * @param activity The activity context.
     * @param callback The banner ad event callback.
     * @param group The container view group for the banner ad.
     */
    override fun showBanner(adWrapper: BiddingAdWrapper, activity: Activity, callback: BannerCallback, group: ViewGroup?) {
        val unitKey = adWrapper.resolvedPrice ?: ""
        var placement = ""
        val adUnitId = adWrapper.adUnitId ?: ""

        val ad = bannerAds.get(unitKey)
        logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', adUnitId), unitKey)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(group?.hashCode() ?: 0)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(group?.visibility)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(ad?.hashCode()).toString())

        if (ad != null) {
            val serverPlacement = ServerParamsReader.ServerParamHelper.getServerParam(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.serverParameters)
            if (serverPlacement != null) {
                placement = serverPlacement
            }
            if (placement.length > 0) {
                val builtPlacement = AdTracker.buildRequestUrl(displayedAds2.get(unitKey), placement, activity)
                ad.setPlacement(builtPlacement)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + builtPlacement + ")")
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            val ref = Ref.BooleanRef()
            if (group != null) {
                ad.viewTreeObserver?.addOnDrawListener { updateBannerVisibility(ref, group, this, ad) }
                ad.viewTreeObserver?.addOnWindowFocusChangeListener { hasFocus -> applyAutoRefresh(this, group, ad, hasFocus) }

                // Make sure to remove a banner from its previous parent before adding it again
                try {
                    group.removeView(ad)
                    if (ad.parent != null) {
                        (ad.parent as ViewGroup).removeView(ad)
                    }
                } catch (e: Exception) {
                    logInfo(LogBuilder3.begin('[', adUnitId)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).toString())
                }

                group.addView(ad)
                if (group.visibility == 0) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    showBannerInView(ad, group)
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    hideBanner(ad, group)
                }
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else {
            // No banner has been loaded for this unit: report the failure to the callback
            val reportMissingBanner = {
                logInfo(LogBuilder3.begin('[').append(adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                val bannerListener = bannerListenersOf(this).get(unitKey) as BannerListener?
                val listenerBundle = bannerListener?.getBundle() ?: Bundle()
                if (listenerBundle.size() == 0) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitKey
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
                callback.onBannerFailed(listenerBundle, AdError3.Companion.error10001)
            }
            reportMissingBanner()
        }
    }

    /**
     * Load a rewarded ad.
     *
     * @param adWrapper The ad wrapper describing the ad unit.
     * @param context The calling context.
     * @param listener The listener for rewarded ad lifecycle events.
     */
    override fun onAttachedToContext(adWrapper: BiddingAdWrapper, context: Context, listener: RewardedAdListener) {
        val unitKey = adWrapper.resolvedPrice ?: ""

        val extraInfo = Bundle()
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adUnitId)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adFormat)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), unitKey)

        val featureEnabled = AdTracker.isFeatureEnabled(adWrapper)
        AdTracker.initialize(featureEnabled, unitKey, sdk?.getSettings())

        val existingListener = rewardedListeners.get(unitKey)
        if (existingListener != null && isWithinTimeout(unitKey, existingListener.isDisplayed())) {
            logError(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), unitKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            listener.onRewardedAdFailedToShow(extraInfo, AdError3.Companion.error10014_A)
            return
        }

        val rewardedListener = RewardedListener(listener, extraInfo)
        rewardedListeners.put(unitKey, rewardedListener)
        rewardedListener.setFailureReported(false)
        rewardedListener.setRetryCount(if (featureEnabled) Int.MAX_VALUE else 0)

        val rewardedAd = MaxRewardedAd.getInstance(unitKey, Companion.obtainSdk(context, adWrapper), context)

        rewardedAds.put(unitKey, rewardedAd)

        rewardedAd?.setListener(rewardedListener)

        rewardedListener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context + " " + hashCode())
        rewardedAd?.loadAd()
    }

    companion object {
        private var sdk: AppLovinSdk? = null
    }
    private var rewardedAds = HashMap<String, MaxRewardedAd>()
    private var interstitialAds = HashMap<String, MaxInterstitialAd>()
    private var bannerAds = HashMap<String, MaxAdView>()
    private var appOpenAds = HashMap<String, MaxAppOpenAd>()
    private val containers = HashMap<String, ViewGroup>()
    private val rewardedListeners = HashMap<String, RewardedListener>()
    private val interstitialListeners = HashMap<String, InterstitialListener>()
    private val appOpenListeners = HashMap<String, AppOpenListener>()
    private var displayedAds2 = HashMap<String, MaxAd>()
    private var adsByPlacement = HashMap<String, MaxAd>()
    private val flags = HashMap<String, Boolean>()
    private var pendingAds = HashMap<String, MaxAd>()
    private var nativeAdViews = HashMap<String, MaxNativeAdView>()
    private var displayedAds = HashMap<String, MaxAd>()
}
