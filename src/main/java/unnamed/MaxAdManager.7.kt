package unnamed

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import kotlin.math.pow

class MaxAdManager : AdLoadListener(), AdRewardCallback, AdContainerListener, AdPresenter, AdFormatHandler, AdUnitHandler {
    private var rewardedAds = HashMap<String,MaxRewardedAd>()
    private var interstitialAds = HashMap<String,MaxInterstitialAd>()
    private var bannerAds = HashMap<String, MaxAdView>()
    private var appOpenAds = HashMap<String, MaxAppOpenAd>()
    private var displayedAds = HashMap<String, MaxAd>()
    private var pendingAds = HashMap<String, MaxAd>()
    private var displayedAds2 = HashMap<String, MaxAd>()
    private var ads = HashMap<String, MaxAd>()
    private val nativeListeners = HashMap<String, NativeListener2?>()
    private val nativeLoaders = HashMap<String, MaxNativeAdLoader?>()
    inner class InterstitialListener(private val listener: InterstitialAdListener, private val bundle: Bundle) : MaxAdListener {
        private var placement: String = ""
        private var logTag = ""
        private var adUnitId = ""
        private var retryCount = 0
        private var displayed = false
        private var failureReported = false
        init {
            placement = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logTag = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringEncoder.getMapping(adUnitId))
        }
        override fun onAdLoaded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            storeAd(ad)
            listener.onInterstitialAdLoaded(bundle)
        }
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            if (!failureReported) {
                val mapped = mapAdError(error)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + mapped)
                listener.onInterstitialAdLoadFailed(bundle, mapped)
                failureReported = true
            }
            // Retries loading with exponential backoff, up to maxRetries times.
            val maxRetries = 3
            val count = retryCount
            if (count < maxRetries) {
                retryCount = count + 1
                val delayMillis = (2.0.pow(count.toDouble()) * 2 * 1000).toLong()
                MainThread.postDelayed({
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + delayMillis + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    interstitialAds[this@InterstitialListener.adUnitId]?.loadAd()
                }, delayMillis)
            }
        }
        override fun onAdDisplayed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            displayed = true
            markDisplayed(adUnitId)
            storeAd(ad)
            listener.onInterstitialAdShown(bundle)
            dispatchAdHidden(ad, Vendor.current().value)
            if (placement != null) {
                AdTracker.trackClick(ad, placement)
            }
            Logger2.verbose(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId)
            val reporter = StatsReporter
            reporter.trackWithValue(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                reporter.buildParams(ad.creativeId.toString(), Vendor.current().value, ad.networkName),
                ad.revenue.toString()
            )
        }
        override fun onAdHidden(ad: MaxAd) {
            displayed = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            storeAd(ad)
            listener.onInterstitialAdClosed(bundle)
        }
        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            storeAd(ad)
            listener.onInterstitialAdClicked(bundle)
            placement?.let { AdTracker.trackImpression(ad, it) }
            Logger2.verbose(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId)
            val reporter = StatsReporter
            reporter.track(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                reporter.buildParams(ad.creativeId.toString(), Vendor.current().value, ad.networkName)
            )
        }
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            displayed = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            val mapped = mapAdError(error)
            listener.onInterstitialAdShowFailed(bundle, mapped)
        }
        fun storeAd(ad: MaxAd) {
            pendingAds[adUnitId] = ad
            val networkName = ad.networkName
            val networkPlacement = ad.networkPlacement
            val referenceKey = AdTracker.normalizeNetwork(networkName)
            AdSdkManager2.logInfo(LogBuilder3.begin('\u3010').append(placement).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(networkName).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(referenceKey).toString())
            bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue * 1000)
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkPlacement ?: "")
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), referenceKey ?: "")
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName ?: "")
        }
        fun log(message: String) {
            this@MaxAdManager.log(LogBuilder3.begin('[').append(logTag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(placement)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.current()).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString())
        }
        fun setFailureReported(value: Boolean) { failureReported = value }
        fun getBundle(): Bundle = bundle
        fun isDisplayed(): Boolean = displayed
        fun setRetryCount(count: Int) { retryCount = count }
    }
}
