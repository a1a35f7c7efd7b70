package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import kotlin.jvm.internal.Ref

class MaxAdManager private constructor(sdkManager: SdkManager2) : CachedTaskBase2(sdkManager), LifecycleListener2, AdLoadListener, AdRewardCallback, AdContainerListener, AdPresenter {
    private var rewardedAds: HashMap<String, MaxRewardedAd> = HashMap()
    private var interstitialAds: HashMap<String, MaxInterstitialAd> = HashMap()
    private var bannerAds: HashMap<String, MaxAdView> = HashMap()
    private var appOpenAds: HashMap<String, MaxAppOpenAd> = HashMap()
    private var nativeAdViews: HashMap<String, MaxNativeAdView> = HashMap()
    private var displayedAds: HashMap<String, com.applovin.mediation.MaxAd> = HashMap()
    private var pendingAds: HashMap<String, com.applovin.mediation.MaxAd> = HashMap()
    private var displayedAds2: HashMap<String, com.applovin.mediation.MaxAd> = HashMap()
    private var ads: HashMap<String, com.applovin.mediation.MaxAd?> = HashMap()
    private var adsByPlacement: HashMap<String, com.applovin.mediation.MaxAd> = HashMap()
    private var loadedAds: HashMap<String, com.applovin.mediation.MaxAd> = HashMap()
    private var callbacks: HashMap<String, AdCallback2?> = HashMap()
    private val rewardedListeners: HashMap<String, RewardedListener> = HashMap()
    private val interstitialListeners: HashMap<String, InterstitialListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerListener> = HashMap()
    private val appOpenListeners: HashMap<String, AppOpenListener> = HashMap()
    private val nativeListeners: HashMap<String, NativeListener2> = HashMap()
    private val containers: HashMap<String, ViewGroup?> = HashMap()
    private val nativeLoaders: HashMap<String, MaxNativeAdLoader?> = HashMap()
    private val flags: HashMap<String, Boolean> = HashMap()

    companion object {
        private var sdk: AppLovinSdk? = null
        private var instance: MaxAdManager? = null
    }

    private fun reportRevenue(ad: MaxAd, adUnitId: String) {
        val event = AdRevenueEvent()
        event.setPlacement(ad.networkPlacement).setRevenue(ad.revenue).setAdUnitId(adUnitId)
            .setSource(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setChannel(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setNetworkName(ad.networkName)
        AdRevenueReporter.getInstance().report(event)
    }

    // Native ad helper methods
    private fun destroyNativeAd(adId: String) {
        val loadedAd = loadedAds[adId]
        if (loadedAd != null) {
            val loader = nativeLoaders[adId]
            if (loader != null) {
                loader.destroy(loadedAds[adId])
            }
        }
        
        try {
            val container = containers[adId]
            if (container != null) {
                container.removeAllViews()
            }
            containers[adId] = null
            
            val nativeAdView = nativeAdViews[adId]
            if (nativeAdView != null) {
                nativeAdView.removeAllViews()
            }
            ads[adId] = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        val listener = nativeListeners[adId]
        var bundle = listener?.getBundle()
        if (bundle == null) {
            extracted(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bundle = Bundle()
        }
        
        val callback = callbacks[adId]
        callback?.onDestroyed(bundle)
    }

    // State helper methods
    private fun showBanner(bannerView: MaxAdView?, adView: ViewGroup?) {
        if (adView != null) {
            adView.visibility = View.VISIBLE
            if (bannerView != null) {
                bannerView.visibility = View.VISIBLE
            }
            if (bannerView != null) {
                bannerView.startAutoRefresh()
            }
        }
    }
    
    private fun hideBanner(bannerView: MaxAdView?, adView: ViewGroup?) {
        if (adView != null) {
            adView.visibility = View.INVISIBLE
        }
        if (bannerView != null) {
            bannerView.visibility = View.INVISIBLE
        }
        if (bannerView != null) {
            bannerView.stopAutoRefresh()
        }
    }

    private fun mapError(error: MaxError): AdError3 {
        var retVal: AdError2 = AdError3(error.code, error.message)
        
        when(error.code) {
            MaxAdapterError.NO_FILL.code -> retVal = AdError3.error10002
            MaxAdapterError.UNSPECIFIED.code -> retVal = AdError3.error10014_A
            MaxAdapterError.INVALID_LOAD_STATE.code -> retVal = AdError3.error10003
            MaxAdapterError.INVALID_CONFIGURATION.code -> retVal = AdError3.error10012
            MaxAdapterError.BAD_REQUEST.code -> retVal = AdError3.error10011
            MaxAdapterError.NOT_INITIALIZED.code -> retVal = AdError3.error10006
            MaxAdapterError.AD_NOT_READY.code -> retVal = AdError3.error10013_A
            MaxAdapterError.TIMEOUT.code -> retVal = AdError3.error10007
            MaxAdapterError.NO_CONNECTION.code -> retVal = AdError3.error10008
            MaxAdapterError.SERVER_ERROR.code -> retVal = AdError3.error10009
            MaxAdapterError.INTERNAL_ERROR.code -> retVal = AdError3.error10004
            MaxAdapterError.AD_EXPIRED.code -> retVal = AdError3.error10015_A
            MaxAdapterError.AD_DISPLAY_FAILED.code -> retVal = AdError3.error10005
        }
        
        return AdError3(retVal.errorCode, retVal.message, error.code, error.message)
    }

    private fun applyAutoRefresh(adView: ViewGroup, bannerView: MaxAdView?, enable: Boolean) {
        if (enable) {
            extracted(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (adView.visibility == View.VISIBLE) {
                showBanner(bannerView, adView)
            }
        } else {
            extracted(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (adView.visibility == View.INVISIBLE) {
                hideBanner(bannerView, adView)
            }
        }
    }
    
    private fun resetNativeSlot(adId: String, requestContainer: View?) {
        destroyNativeAd(adId)
        extracted(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    private fun reportAdLoad(request: AdLoadRequest, network: Int) {
        val trace = PerformanceMonitor.getInstance().createStartupTrace(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        trace.start()
        val vod = AppInfo.getInstance()
        trace.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), vod.getSessionLimit().toString())
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), vod.getSdkTag())
            .addExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), EventBundleBuilder.build(request.adUnitId, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .addExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), network)
            .completeTask()
        trace.dispatch()
    }

    private fun createNativeAdView(layoutResId: Int, context: Context): MaxNativeAdView? {
        Logger2.debug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()).plus(layoutResId))
        
        // Use AppLovin MaxNativeAdViewBinder and MaxNativeAdView classes
        var adView: MaxNativeAdView? = null
        
        try {
            // Create MaxNativeAdViewBinder
            val binder = MaxNativeAdViewBinder.Builder(layoutResId)
                .setTitleTextViewId(R.id.abc_nta_title)
                .setBodyTextViewId(R.id.abc_nta_body)
                .setAdvertiserTextViewId(R.id.abc_nta_advertiser)
                .setIconImageViewId(R.id.abc_nta_icon)
                .setMediaContentViewGroupId(R.id.abc_nta_mvcon)
                .setOptionsContentViewGroupId(R.id.abc_nta_opv)
                .setCallToActionButtonId(R.id.abc_nta_cta)
                .build()
            
            // Create MaxNativeAdView with the binder
            adView = MaxNativeAdView(binder, context)
        } catch (error: Throwable) {
            Logger2.error(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()).plus(error.localizedMessage))
            error.printStackTrace()
            adView = null
        }
        
        return adView
    }

    private fun onSdkInitialized(request: AdLoadRequest, adListener: Component.AdEventListener, config: AppLovinSdkConfiguration?) {
        reportAdLoad(request, 1)
        extracted(StringFog.decrypt(byteArrayOf(), byteArrayOf()).plus(config).plus(StringFog.decrypt(byteArrayOf(), byteArrayOf())).plus(getAdNetworkVersion()))
        adListener.onEvent(1)
    }

    private fun updateBannerVisibility(isVisible: Ref.BooleanRef, adView: ViewGroup, bannerView: MaxAdView) {
        if (!isVisible.element && adView.visibility == View.VISIBLE) {
            extracted(StringFog.decrypt(byteArrayOf(), byteArrayOf()).plus(bannerView.hashCode()))
            isVisible.element = true
            showBanner(bannerView, adView)
        } else if (isVisible.element && adView.visibility in listOf(View.INVISIBLE, View.GONE)) {
            extracted(StringFog.decrypt(byteArrayOf(), byteArrayOf()).plus(bannerView.hashCode()))
            isVisible.element = false
            hideBanner(bannerView, adView)
        }
    }
}
