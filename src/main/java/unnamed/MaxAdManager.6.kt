package unnamed

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.HashMap

class MaxAdManager private constructor(
    private var adSdkManager: SdkManager2
) : CachedTaskBase(),
    LifecycleListener2,
    AdLoadListener,
    AdRewardCallback,
    AdContainerListener,
    AdPresenter {
    private var rewardedAds: HashMap<String, MaxRewardedAd> = HashMap()
    private var interstitialAds: HashMap<String, MaxInterstitialAd> = HashMap()
    private var adViews: HashMap<String, MaxAdView> = HashMap()
    private var displayedAds: HashMap<String, MaxAd> = HashMap()
    private var adRequests: HashMap<String, AdCallback2> = HashMap()
    private val adParams: HashMap<String, NativeListener2> = HashMap()
    private val adExtras: HashMap<String, ViewGroup> = HashMap()
    private val mediationActivityLaunched: HashMap<String, Boolean> = HashMap()
    private var interstitialRequests: ArrayList<String> = ArrayList()
    private var rewardedRequests: ArrayList<String> = ArrayList()
    private var bannerRequests: ArrayList<String> = ArrayList()
    private val adErrors: HashMap<String, Int> = HashMap()


    companion object {
        private var instance: MaxAdManager? = null
        private var sdk: AppLovinSdk? = null

        private fun onInitialized(it: AppLovinSdkConfiguration) {}
        fun getOrInitSdk(context: Context, te: BiddingAdWrapper): AppLovinSdk {
            val current = sdk
            if (current != null) return current
            val serverParameters =
                te.serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val initConfig = AppLovinSdkInitializationConfiguration
                .builder(serverParameters ?: "", context)
                .build()
            sdk = AppLovinSdk.getInstance(context)
            sdk?.initialize(initConfig) { onInitialized(it) }
            return sdk!!
        }

        @Synchronized
        fun getOrCreate(adSdkManager: SdkManager2): MaxAdManager {
            if (instance == null) {
                instance = MaxAdManager(adSdkManager)
            }
            return instance!!
        }
    }

    inner class BannerListener(
        private val callback: BannerCallback,
        val bundle: Bundle
    ) : MaxAdViewAdListener {
        var loadFailed = false
        private var placement: String = ""
        private var logTag: String = ""
        private var adUnitId: String = ""
        private var initialLoad = true

        init {
            placement = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logTag = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            bundle.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringEncoder.getMapping(adUnitId)
            )
        }

        override fun onAdLoaded(ad: MaxAd) {
            if (initialLoad) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                recordAd(ad)
                adViews[adUnitId]?.stopAutoRefresh()

                adViews[adUnitId]?.let { adView ->
                    callback.onAdLoaded(adView, bundle)
                } ?: reportMissingBanner(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } else {
                // After the first display, each further load is handled as a new impression.
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                handleDisplayed(ad)
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            if (initialLoad) {
                initialLoad = false
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                handleDisplayed(ad)
            }
        }

        override fun onAdHidden(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            callback.onAdHidden(bundle)
        }

        override fun onAdCollapsed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            callback.onAdCollapsed(ad)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            if (!loadFailed) {
                val adError = mapAdError(error)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adError)
                callback.onAdLoadFailed(bundle, adError)
                loadFailed = true
            }
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            val adError = mapAdError(error)
            callback.onAdDisplayFailed(bundle, adError)
        }

        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            callback.onAdClicked(bundle)
            placement?.let {
                AdTracker.trackImpression(ad, it)
            }
        }

        override fun onAdExpanded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            callback.onAdExpanded(ad)
        }

        private fun handleDisplayed(ad: MaxAd) {
            recordAd(ad)
            dispatchAdHidden(ad, Vendor.COMPANION.getVendorB().getValue())
            callback.onAdShown(bundle)
            AdTracker.trackClick(ad, placement)
        }

        fun recordAd(ad: MaxAd) {
            displayedAds.put(adUnitId, ad)
            val networkName = ad.networkName
            val networkPlacementName = ad.networkPlacement
            val value = AdTracker.normalizeNetwork(networkName)
            AdSdkManager2.Log2.logInfo(
                "【" + placement +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + networkName +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + value
            )
            bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            bundle.putDouble(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ad.revenue * 1000
            )
            bundle.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                networkPlacementName ?: ""
            )
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value ?: "")
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName ?: "")
        }

        fun log(message: String) {
            logMessage(
                "[" + logTag +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placement +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + Vendor.COMPANION.getVendorB() +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message
            )
        }
    }
}
