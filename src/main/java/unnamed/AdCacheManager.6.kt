package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 管理穿山甲的广告缓存
 */
class AdCacheManager private constructor(config: AdConfig) : BaseAdManager(config), LifecycleListener2, AdLoadListener, AdContainerListener, AdRewardCallback, AdPresenter {


    companion object {
        private var instance: AdCacheManager? = null
        fun getInstance(): AdCacheManager? {
            return instance
        }

        fun setInstance(instance: AdCacheManager?) {
            this.instance = instance
        }
    }


    private var rewardedAds: HashMap<String, PAGRewardedAd> = HashMap()
    private var interstitialAds: HashMap<String, PAGInterstitialAd> = HashMap()
    private var appOpenAds: HashMap<String, PAGAppOpenAd> = HashMap()
    private var bannerAds: HashMap<String, PAGBannerAd> = HashMap()
    private var nativeAds: HashMap<String, PAGNativeAd> = HashMap()
    private var containers: HashMap<String, ViewGroup?> = HashMap()
    private val interstitialListeners = HashMap<String, InterstitialLoader?>()
    private val rewardedListeners = HashMap<String, RewardedLoadListener?>()
    private val bannerListeners = HashMap<String, BannerListener?>()

    override fun reportBidLoss(adEvent: AdEvent, experienceTypeInfo: Bundle) {
        val sequence = adEvent.getPriceInfo()?.getRequest()?.getTrackerName() ?: ""
        if (interstitialListeners[sequence]?.getCallback() != null && interstitialListeners[sequence]?.isReady() == true) {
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
                AdSdkManager2.logWarning("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adEvent.getPriceInfo()}", getTag())
            }
        }

    }

    fun hideViews(view: View?, container: ViewGroup?) {
        container?.visibility = View.INVISIBLE
        view?.visibility = View.INVISIBLE
    }

    override fun getSdkVersion(): String {
        return PAGSdk.getSDKVersion()
    }

    override fun handleAdEvent(adEvent: AdEvent) {
        // No action is taken for this event
    }


    inner class BannerListener(
        private val listener: BannerCallback,
        val extras: Bundle,
    ) : PAGBannerAdLoadListener, PAGBannerAdInteractionListener {
        private var adTag: String = ""
        private var placement: String = ""
        private var price: Double? = null
        private var adUnitId: String = ""
        var priceValid = false
            private set
        var mediaValue: Any? = null
            private set
        private var slotId: String = ""

        private var errorReported: Boolean = false


        init {
            adTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            placement = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringEncoder.getMapping(adUnitId))
        }

        override fun onAdLoaded(bannerAd: PAGBannerAd) {

            bannerAds.put(adUnitId, bannerAd)
            try {
                var c: Any? = bannerAd.getMediaExtraInfo()?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                mediaValue = c
                logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${c}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
            } catch (e: Exception) {
                e.printStackTrace()
                logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${mediaValue}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${e.message}")
            }
            if (!TextUtils.isEmpty(mediaValue.toString())) {
                try {
                    priceValid = true
                    price = (mediaValue.toString().toDouble()) / 1000
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), price!!)
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), (mediaValue.toString().toDouble()))
                    logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${price}")
                } catch (e: Exception) {
                    logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${mediaValue}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${e.message}")
                    mediaValue = null
                }
            }
            bannerAd.setAdInteractionListener(this)
            logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${bannerAd}")
            listener.attachView(bannerAd.getBannerView(), extras)
        }

        fun reportDismissed() {
            logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adUnitId")
            listener.onBannerDismissed(extras)
        }

        override fun onAdClicked() {
            logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adUnitId")
            listener.onBannerClicked(extras)
        }

        override fun onAdShowed() {
            logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adUnitId")
            listener.onBannerShown(extras)
            reportBannerShow(adTag, price, Vendor.getVendor().getValue(), slotId, priceValid)
        }

        override fun onAdDismissed() {
            reportDismissed()
        }

        override fun onError(code: Int, message: String) {
            if (!errorReported) {
                val error = AdError3(code, message)
                logEvent("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${error}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adUnitId")
                listener.onBannerFailed(extras, error)
                errorReported = true
            }
        }

        fun setSlotId(slotId: String) {
            this.slotId = slotId
        }

        fun setErrorReported(errorReported: Boolean) {
            this.errorReported = errorReported
        }

        fun logEvent(event: String) {
            logInfo("[${placement}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adTag}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${Vendor.getVendor()}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adUnitId}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${event}")
        }


    }


}
