package unnamed

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

// Holds the per-format ad maps; AppOpenListener records each ad's network data
// into its extras and reports the ad state to its callback.
class MaxAdManager private constructor() : CachedTaskBase(), LifecycleListener2,
    AdLoadListener, AdShowListener, AdRewardCallback, AdContainerListener {
    private var rewardedAds: HashMap<String?, MaxRewardedAd> = HashMap()
    private var interstitialAds: HashMap<String?, MaxInterstitialAd> = HashMap()
    private var bannerAds: HashMap<String?, MaxAdView> = HashMap()
    private var nativeAdViews: HashMap<String?, MaxNativeAdView> = HashMap()
    private var displayedAds: HashMap<String?, MaxAd> = HashMap()
    private var pendingAds: HashMap<String?, MaxAd> = HashMap()
    private val nativeListeners = HashMap<String?, NativeListener2?>()
    private val nativeLoaders: HashMap<String?, MaxNativeAdLoader?> = HashMap()


    inner class AppOpenListener(private val callback: AdRequestListener, private val extras: Bundle) :
        MaxAdListener {
        private var showing = false
        private var loadFailed = false
        private var placement = ""
        private var adUnitId = ""
        private var logTag = ""

        init {
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            placement = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), PlacementMapper.getMapping(placement))
        }

        private fun recordAd(ad: MaxAd) {
            pendingAds[placement] = ad
            val networkName = ad.networkName
            val networkPlacement = ad.networkPlacement
            val fastNetwork = AdTracker.normalizeNetwork(networkName)
            AdSdkManager2.logInfo(
                Char(12304) + adUnitId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + networkName + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + fastNetwork
            )
            extras.putDouble(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), ad.revenue)
            extras.putDouble(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), ad.revenue * 1000)
            extras.putString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), networkPlacement ?: ""
            )
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), fastNetwork ?: "")
            extras.putString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), networkName ?: "")
        }

        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            callback.onAdClicked(extras)
            adUnitId?.let { AdTracker.trackImpression(ad, it) }
        }

        override fun onAdDisplayFailed(ad: MaxAd, e: MaxError) {
            showing = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            callback.onAdDisplayFailed(extras, mapAdError(e))
        }

        override fun onAdDisplayed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            showing = true
            recordCallTime(placement)
            recordAd(ad)
            callback.onAdDisplayed(extras)

            dispatchAdHidden(ad, ConfigProvider.getConfig().getCurrentKey())
            adUnitId?.let { AdTracker.trackClick(ad, it) }
        }

        override fun onAdHidden(ad: MaxAd) {
            showing = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            callback.onAdHidden(extras)
        }

        override fun onAdLoadFailed(s: String, e: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message + "+" + e.waterfall)
            // The load failure is reported to the callback only once
            if (!loadFailed) {
                val error = mapAdError(e)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
                callback.onAdLoadFailed(extras, error)
                loadFailed = true
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            callback.onAdLoaded(extras)
        }

        fun log(s: String) {
            this@MaxAdManager.writeLog(
                StringBuilder()
                    .append('[')
                    .append(logTag)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(adUnitId)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(ConfigProvider.getConfig())
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(placement)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(s)
                    .toString()
            )
        }

        fun isShowing(): Boolean = showing

        fun getExtras(): Bundle = extras

        fun setLoadFailed(value: Boolean) {
            loadFailed = value
        }
    }

    companion object {
        private var sdk: AppLovinSdk? = null
    }
}
