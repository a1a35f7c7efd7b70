package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdCacheManager : BaseAdManager(), AdLoadListener, AdPresenter, LifecycleListener2, AdContainerListener, AdRewardCallback {

    private var interstitialAds = hashMapOf<String, PAGInterstitialAd>()
    private var adContainers = hashMapOf<String, ViewGroup>()
    private val appOpenListeners = hashMapOf<String, AppOpenListener>()
    private val rewardedAdListeners = hashMapOf<String, RewardedAdLoader>()

    inner class RewardedAdLoader(
        private val callback: AdCallback,
        private val config: Bundle
    ) : PAGNativeAdLoadListener, PAGNativeAdInteractionListener {

        private var reported = false
        private var tag: Any? = null
        private var errorCalled = false
        private var waterfallKey = ""
        private var adKey = ""
        private var adRequestId = ""
        private var extraInfo = ""
        private var adPrice: Double? = null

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

        fun reportImpression() {
            logPrefix(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + waterfallKey)
            this@AdCacheManager.trackRevenue(
                adKey,
                adPrice,
                AdPlatform.current().platformName(),
                extraInfo,
                reported
            )
            callback.onNativeAdShown(config)
        }

        override fun onAdClicked() {
            logPrefix(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + waterfallKey)
            callback.onNativeAdClicked(config)
        }

        override fun onAdDismissed() {
            logPrefix(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + waterfallKey)
            callback.onNativeAdDismissed(config)
        }

        override fun onError(code: Int, message: String) {
            // Only the first error is forwarded
            if (!errorCalled) {
                val error = AdError3(code, message)
                logPrefix(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
                callback.onRewardedAdError(config, error)
                errorCalled = true
            }
        }

        fun logPrefix(message: String) {
            this@AdCacheManager.logLine(
                LogBuilder3.begin('[').append(adRequestId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(adKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(AdPlatform.current())
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(waterfallKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString()
            )
        }

        override fun onAdLoaded(ad: PAGNativeAd) {
            logPrefix(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            this@AdCacheManager.nativeAds.put(waterfallKey, ad)
            callback.onRewardedAdLoaded(config)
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
}
