package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog

// Keeps loaded Pangle ads by key, together with their listeners and containers.
class AdCacheManager: BaseAdManager(),
    LifecycleListener2,
    AdLoadListener,
    AdContainerListener,
    AdRewardCallback,
    AdPresenter {
    private var rewardedAds = HashMap<String, PAGRewardedAd>()
    private var interstitialAds = HashMap<String, PAGInterstitialAd>()
    private var appOpenAds = HashMap<String, PAGAppOpenAd>()
    private var bannerAds = HashMap<String, PAGBannerAd>()
    private var nativeAds = HashMap<String, PAGNativeAd>()

    // Контейнеры для баннеров и нативных
    private var bannerContainers = HashMap<String, ViewGroup?>()
    private var containers = HashMap<String, ViewGroup?>()

    private val rewardedListeners = HashMap<String, RewardedLoadListener>()
    private val interstitialListeners = HashMap<String, InterstitialListener>()
    private val appOpenListeners = HashMap<String, AppOpenLoader>()
    private val bannerListeners = HashMap<String, BannerListener>()
    private val nativeListeners = HashMap<String, NativeAdLoader>()

    companion object {
        private var instance: AdCacheManager? = null
    }

    override fun loadAppOpen(
        te: AdRequest2,
        context: Context,
        requestListener: AdRequestListener
    ) {
        val resolvedPrice: String = te.getResolvedPrice()?:""
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), te.getAdUnitId())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), te.getAdFormat())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), te.getNormalizedPrice())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), te.getFallbackPrice())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), resolvedPrice)
        }
        val previous = appOpenListeners[resolvedPrice]
        if (previous != null && isWithinTimeout(resolvedPrice, previous.isShown())) {
            logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + resolvedPrice + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            requestListener.onFailed(extras, AdError3.error10013_A)
            return
        }
        val appOpenLoader = AppOpenLoader(requestListener, extras)
        appOpenLoader.setBidToken(te.getNetworkName())
        appOpenListeners[resolvedPrice] = appOpenLoader
        appOpenLoader.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)
        val request = PAGAppOpenRequest()
        request.setTimeout(3000)
        PAGAppOpenAd.loadAd(
            resolvedPrice, request, appOpenLoader)
    }
    override fun showAppOpen(te: AdRequest2, activity: Activity, listener: AdRequestListener) {
        val resolvedPrice: String = te.getResolvedPrice()?:""
        val adUnitId: String = te.getAdUnitId()?:""
        logInfo("[${adUnitId}" + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + resolvedPrice + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val ad = appOpenAds[resolvedPrice]
        val appOpenLoader = appOpenListeners[resolvedPrice]
        if (appOpenLoader?.getBidPrice() != null) {
            if (ad != null) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + te.getPriceMillis())
                ad.win(te.getPriceMillis())
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
        if (ad != null) {
            ad.show(activity)
        } else {
            val tag = adUnitId
            val key = resolvedPrice
            val showFallback: () -> Unit = {
                logInfo("[${tag}" + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                val extras = appOpenLoader?.getExtras() ?: Bundle()
                if (extras.size() == 0) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf())+
                        key + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
                listener.onShowFailed(extras, AdError3.error10001)
            }
            showFallback()
        }
    }

    override fun showRewarded(
        te: AdRequest2,
        activity: Activity,
        rewardedAdListener: RewardedAdListener
    ) {
        val resolvedPrice: String = te.getResolvedPrice()?:""
        val adUnitId: String = te.getAdUnitId()?:""
        val ad = rewardedAds[resolvedPrice]
        val l = rewardedListeners[resolvedPrice]
        if (l?.getPrice() != null) {
            if (ad != null) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + te.getPriceMillis())
                ad.win(te.getPriceMillis())
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
        logInfo("[${adUnitId}" + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + resolvedPrice + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        if (ad != null) {
            ad.show(activity)
        } else {
            val tag = resolvedPrice
            val showFallback: () -> Unit = {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                val l = rewardedListeners[tag]
                val extras = l?.getExtras() ?: Bundle()
                if (extras.size() == 0) {
                    logInfo(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                        tag + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                }
                rewardedAdListener.onRewardedAdFailedToLoad(extras, AdError3.error10001)
            }
            showFallback()
        }
    }

    override fun dismissAd(s: String) {
        if (rewardedAds.containsKey(s)) {
            rewardedAds.remove(s)
        } else if (interstitialAds.containsKey(s)) {
            interstitialAds.remove(s)
        } else if (appOpenAds.containsKey(s)) {
            appOpenAds.remove(s)
        } else if (bannerAds.containsKey(s)) {
            val ad = bannerAds[s]
            ad!!.destroy()
            bannerAds.remove(s)
            val l = bannerListeners[s]
            if (l != null) {
                l.reportDismissed()
                bannerListeners.remove(s)
            }
            val container = bannerContainers[s]
            container?.removeAllViews()
            bannerContainers[s] = null
        } else if (nativeAds.containsKey(s)) {
            val container = containers[s]
            container?.removeAllViews()
            containers.remove(s)
            nativeAds.remove(s)
            val l = nativeListeners[s]
            if (l != null) {
                l.onAdDismissed()
                nativeListeners.remove(s)
            }
        }
    }

    override fun onReady(c: AdEvent) {
        val trackerName: String = c.getPriceInfo()?.getRequest()?.getTrackerName()?:""
        val listener = nativeListeners[trackerName]
        if (listener?.getPayload() != null && nativeListeners[trackerName]?.isReported() == true) {
            if (trackerName.length > 0) {
                val pagBidding = nativeAds[trackerName] as PAGClientBidding?
                if (pagBidding != null) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + c.getEventId() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + c.getLossReason())
                    pagBidding.loss(
                        c.getEventId(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        c.getLossReason()
                    )
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            } else {
                AdSdkManager2.logWarning(getLogTag(), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + c.getPriceInfo())
            }
        }
    }
}
