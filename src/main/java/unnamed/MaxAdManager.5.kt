package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup

import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class MaxAdManager : CachedTaskBase(), LifecycleListener2, AdLoadListener,
    AdRewardCallback, AdContainerListener, AdPresenter{

    companion object {
        private var sdk: AppLovinSdk? = null
        private var instance: MaxAdManager? = null
    }

    private var rewardedAds: HashMap<String, MaxRewardedAd> = HashMap()
    private var interstitialAds: HashMap<String, MaxInterstitialAd> = HashMap()
    private var bannerAds: HashMap<String, MaxAdView> = HashMap()
    private var nativeAdViews: HashMap<String, MaxNativeAdView> = HashMap()
    private var displayedAds: HashMap<String, MaxAd> = HashMap()
    private var pendingAds: HashMap<String, MaxAd> = HashMap()
    private var displayedAds2: HashMap<String, MaxAd> = HashMap()
    private var ads: HashMap<String, MaxAd> = HashMap()
    private var adsByPlacement: HashMap<String, MaxAd> = HashMap()
    private var loadedAds: HashMap<String, MaxAd> = HashMap()
    private val rewardedListeners: HashMap<String, RewardedListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerListener> = HashMap()
    private val nativeListeners: HashMap<String, NativeListener2> = HashMap()
    private val containers: HashMap<String, ViewGroup> = HashMap()
    private val nativeLoaders: HashMap<String, MaxNativeAdLoader> = HashMap()
    private val flags: HashMap<String, Boolean> = HashMap()


    override fun onAttachedToActivity(
        wrapper: BiddingAdWrapper,
        activity: Activity,
        rewardedListener: RewardedAdListener
    ) {
        val priceKey = wrapper.getResolvedPrice() ?: ""
        val adUnitId = wrapper.getAdUnitId() ?: ""
        logInfo(DecryptedAppender.appendDecrypted(
            byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', adUnitId), priceKey).
            append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).
            toString())
        val rewardedAd = rewardedAds.get(priceKey)
        if (rewardedAd != null && rewardedAd.isReady) {
            var placementId =
                ServerParamHelper.readParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.serverParameters)
            if (placementId == null) {
                placementId = ""
            }
            if (placementId.length > 0)
             {

                var pendingAd = AdTracker.buildRequestUrl(pendingAds.get(priceKey), placementId, activity)
                logInfo(LogBuilder3.begin('[', adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(pendingAd)
                    .append(',')
                    .append(activity)
                    .append(')').toString())
                rewardedAd.showAd(pendingAd, activity)
            } else {
                logInfo(LogBuilder3.begin('[', adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(activity)
                    .append(')').toString())
                rewardedAd.showAd(activity)
            }
        } else {
            // Ad not ready: report the failure with the bundle kept by the rewarded listener
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val listener = rewardedListeners.get(priceKey)
            val bundle = listener?.bundle ?: Bundle()
            if (bundle.size() == 0) {
                logInfo(DecryptedAppender.appendDecrypted(
                    byteArrayOf(), byteArrayOf(),
                    StringBuilder(), priceKey).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            }
            rewardedListener.onRewardedAdFailedToLoad(bundle, AdError3.Companion.error10013_A)
        }
    }

    override fun destroyAd(adUnitId: String) {
        logInfo(StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ) + adUnitId)
        if (rewardedAds.containsKey(adUnitId)) {
            val ad = rewardedAds.get(adUnitId)
            if (ad != null) {
                ad.destroy()
            }
        } else if (interstitialAds.containsKey(adUnitId)) {
            val ad = interstitialAds.get(adUnitId)
            if (ad != null) {
                ad.destroy()
            }
        } else if (containers.containsKey(adUnitId)) {
            destroyNativeAd(adUnitId)
        } else if (bannerAds.containsKey(adUnitId)) {
            val ad = bannerAds.get(adUnitId)
            val parent = bannerAds.get(adUnitId)?.parent
            if (parent != null) {
                logInfo(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ))
                ad?.stopAutoRefresh()
                ad?.destroy()
                (parent as ViewGroup).removeView(ad)
                val maxAd = displayedAds2.get(adUnitId)
                if (maxAd != null) {
                    val listener = bannerListeners.get(adUnitId)
                    if (listener != null) {
                        listener.onAdHidden(maxAd)
                    }
                }
            }
        }
    }

    override fun onCreated(adUnitId: AdEvent, viewGroup: Bundle) {
    }

    fun getSdkVersion(): String {
        val str = AppLovinSdk.VERSION
        return str
    }

    override fun onAdCollapsed2(event: AdEvent) {

    }

    override fun onAdExpanded2(event: AdEvent, bundle: Bundle) {

    }


    override fun onReady(event: AdEvent) {

    }

    override fun onAdCompleted(event: AdEvent, bundle: Bundle) {
    }


}
