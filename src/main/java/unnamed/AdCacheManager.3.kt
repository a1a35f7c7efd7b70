package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup

import com.applovin.mediation.adapter.MaxAdapterError
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

class AdCacheManager private constructor() : BaseAdManager(), LifecycleListener2, AdLoadListener, AdContainerListener,
    AdRewardCallback, AdPresenter {

    private val interstitialListeners = HashMap<String, InterstitialLoader>()
    private val bannerListeners = HashMap<String, BannerListener>()
    private val nativeListeners = HashMap<String, NativeAdLoader>()
    private var rewardedAds = HashMap<String, PAGRewardedAd>()
    private var bannerAds = HashMap<String, PAGBannerAd>()
    private var interstitialAds = HashMap<String, PAGInterstitialAd>()
    private var nativeAds = HashMap<String, PAGNativeAd>()
    // 适配器提供的容器
    private var containers = HashMap<String, ViewGroup>()
    // 原生广告视图
    private var adViews = HashMap<String, ViewGroup>()


    override fun showInterstitial(request: BiddingAdWrapper, activity: Activity, interstitialListener: InterstitialAdListener) {
        val adId = request.resolvedPrice ?: ""
        val tag = request.adUnitId ?: ""
        logInfo("[$tag${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val listener = interstitialListeners[adId]
        val ad = interstitialAds[adId]
        listener?.payload?.let {
            if (ad != null) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + request.priceMillis)
                ad.win(request.priceMillis)
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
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
    override fun showInActivity(nativeAd: BiddingAdWrapper, activity: Activity, adPresenter: NativeAdShowListener, adContainer: ViewGroup?) {
        val adId = nativeAd.resolvedPrice ?: ""
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeAd.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeAd.adFormat)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeAd.normalizedPrice)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adId)
        }
        val pagNativeAd = nativeAds[adId]
        val pagAdData = pagNativeAd?.nativeAdData
        if (pagAdData == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            adPresenter.onDisplayFailed(extras,AdError3.error10002)
            return
        }
        // 添加桥接广告容器视图: 适配器提供的容器
        adContainer?.let {
            containers[adId] = it
        }
        val container = containers[adId]
        val adView = adViews[adId]
        if (adView != null) {
            if (container != null) {
                try {
                    // 容器添加广告视图
                    val adView = createNativeAdBinder(adView, adId, pagAdData, activity)
                    // 获取适配器监听
                    val nativeAdListener = nativeListeners[adId]
                    val biddingAd = nativeAds[adId]
                    if (biddingAd != null && !(nativeAdListener?.payload == null)){
                        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + nativeAd.priceMillis)
                        biddingAd.win(nativeAd.priceMillis)
                    }else logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    // 避免重复添加同一个View
                    try {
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
                    nativeAdListener?.reportReady()
                } catch (exception: java.lang.Exception) {
                    exception.printStackTrace()
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + exception.message + " ")
                    // 绘制失败: 调用适配器展示回调
                    adPresenter.onDisplayFailed(extras, AdError3(
                        MaxAdapterError.AD_DISPLAY_FAILED.getCode(), StringFog.decrypt(byteArrayOf(), byteArrayOf()
                        ) + exception.message + " "
                    ))
                }
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // 容器丢失
                adPresenter.onDisplayFailed(extras, AdError3(
                    MaxAdapterError.AD_DISPLAY_FAILED.getCode(), StringFog.decrypt(byteArrayOf(), byteArrayOf()
                    )
                ))
            }
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            adPresenter.onDisplayFailed(extras, AdError3.error10002)
        }
    }



    override fun notifyBannerLoss(event: AdEvent, bridge: Bundle) {
        val trackerName = event.priceInfo?.request?.trackerName ?: ""
        bannerListeners[trackerName]?.mediaValue?.let {
            val bannerListener = bannerListeners[trackerName]
            if (bannerListener != null && bannerListener.isPriceValid()) {
                if (trackerName.isNotEmpty()) {
                    val bannerAd = bannerAds[trackerName]
                    if (bannerAd != null) {
                        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.slotId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.lossPrice)
                        bannerAd.loss(event.slotId, StringFog.decrypt(byteArrayOf(), byteArrayOf()), event.lossPrice)
                    } else {
                        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    }
                } else {
                    AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.priceInfo, logTag())
                }
            }
        }
    }

    companion object {
        private var instance: AdCacheManager? = null
    }

}
