package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.applovin.mediation.MaxAd
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

class MaxAdManager : CachedTaskBase(), LifecycleListener2, AdLoadListener, AdRewardCallback, AdContainerListener, AdPresenter {

    private var rewardedAds = HashMap<String, MaxRewardedAd?>()
    private var interstitialAds = HashMap<String, MaxInterstitialAd?>()
    private var bannerAds = HashMap<String, MaxAdView?>()
    private var appOpenAds = HashMap<String, MaxAppOpenAd?>()
    private var nativeAdViews = HashMap<String, MaxNativeAdView?>()
    private var displayedAds = HashMap<String, MaxAd?>()
    private var displayedAds2 = HashMap<String, MaxAd?>()
    private var ads = HashMap<String, MaxAd?>()
    private var loadedAds = HashMap<String, MaxAd?>()
    private var callbacks = HashMap<String, AdCallback2?>()
    private val rewardedListeners = HashMap<String, RewardedListener?>()
    private val interstitialListeners = HashMap<String, InterstitialListener?>()
    private val nativeListeners = HashMap<String, NativeListener2?>()
    private val containers = HashMap<String, ViewGroup?>()
    private val nativeLoaders = HashMap<String, MaxNativeAdLoader?>()
    private val flags = HashMap<String, Boolean?>()

    override fun showInterstitialAd(wrapper: BiddingAdWrapper, activity: Activity, listener: InterstitialAdListener) {
        val maxUnitId = wrapper.getMaxUnitId() ?: ""
        val adUnitId = wrapper.adUnitId ?: ""
        log(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', adUnitId), maxUnitId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val interstitialAd = interstitialAds[maxUnitId]
        if (interstitialAd == null || !interstitialAd.isReady()) {
            log(LogBuilder3.begin('[', adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            val interstitialListener = interstitialListeners[maxUnitId]
            var bundle = interstitialListener?.getBundle()
            if (bundle == null) {
                bundle = Bundle()
            }
            if (bundle.size() == 0) {
                log(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), maxUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            }
            listener.onInterstitialAdShowFailed(bundle, AdError3.Companion.error10013_A)
            return
        }
        val serverParamHelper = ServerParamHelper
        val paramKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        val serverParameters = wrapper.serverParameters
        val value = serverParamHelper.getString(paramKey, serverParameters)
        val flag =
        if (value != null) value else ""
        if (flag.isNotEmpty() ?: false) {
            val adParams = AdTracker.buildRequestUrl(displayedAds[maxUnitId], flag, activity)
            log("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adParams},$activity)")
            interstitialAd.showAd(adParams, activity)
        } else {
            log("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${activity})")
            interstitialAd.showAd(activity)
        }
    }

    override fun showInActivity(wrapper: BiddingAdWrapper, activity: Activity, callback: AdCallback2, container: ViewGroup?) {
        val maxUnitId = wrapper.getMaxUnitId() ?: ""
        var extras = Bundle()
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getProjectId())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getScene())
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), maxUnitId)
        if (flags[maxUnitId] == false) {
            log("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${AdError3.Companion.error10007.getMessage()}")
            callback.onShowFailed(extras, AdError3.Companion.error10007)
            return
        }
        val maxNativeAdView = nativeAdViews[maxUnitId]
        if (maxNativeAdView == null) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onShowFailed(extras, AdError3(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            return
        }
        // A container passed in replaces the one stored when the ad was requested
        if (container != null) {
            containers[maxUnitId] = container
        }
        val viewGroup = containers[maxUnitId]
        if (viewGroup == null) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onShowFailed(extras, AdError3(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            return
        }
        callbacks[maxUnitId] = callback
        val button = maxNativeAdView.findViewById<Button>(com.bytedance.sdk.openadsdk.core.cache.R.id.abc_nta_close)
        if (button != null) {
            button.setOnClickListener(View.OnClickListener { view -> resetNativeSlot(this@MaxAdManager, maxUnitId, view) })
        }
        try {
            viewGroup.removeAllViews()
            if (maxNativeAdView.getParent() != null) {
                (maxNativeAdView.getParent() as ViewGroup).removeView(maxNativeAdView)
            }
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
        viewGroup.addView(maxNativeAdView)

        val nativeListener = nativeListeners[maxUnitId]
        val nativeListenerCallbackBundle = nativeListener?.callbackBundle
        if (nativeListenerCallbackBundle != null) {
            extras = nativeListenerCallbackBundle
        }
        callback.onShown(extras)
        val ad = loadedAds[maxUnitId]
        if (ad != null) {
            trackAdRevenue(ad, RevenueEvents.getInstance().getNativeEvent())
        }
        log("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${viewGroup.getVisibility()}")
        val ad2 = ads[maxUnitId]
        if (ad2 != null) {
            val serverParamHelper = ServerParamHelper
            val paramKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val serverParameters = wrapper.serverParameters
            val value = serverParamHelper.getString(paramKey, serverParameters)
            val flag: String =
            if (value != null) value else ""
            val placement = AdTracker.buildRequestUrl(ad2, flag, activity)
            val nativeAdLoader = nativeLoaders[maxUnitId]
            if (nativeAdLoader != null) {
                nativeAdLoader.setPlacement(placement)
            }
            AdTracker.trackClick(ad2, wrapper.adUnitId)
            log("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${placement}")
            return
        }
        logFailure(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    override fun showInContext(wrapper: BiddingAdWrapper, context: Context, container: ViewGroup?, layoutType: Int, callback2: AdCallback2) {
        val maxUnitId = wrapper.getMaxUnitId() ?: ""
        val extras = Bundle()
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getProjectId())
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), maxUnitId)
        log(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), maxUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(container).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(layoutType).toString())
        containers[maxUnitId] = container
        val nativeAdLoader = MaxNativeAdLoader(maxUnitId, sdk, context)
        nativeLoaders[maxUnitId] = nativeAdLoader
        val nativeListener = NativeListener2(callback2, extras)
        nativeListeners[maxUnitId] = nativeListener
        nativeListener.setLoadFailed(false)
        nativeListener.setDisplayed(false)
        nativeAdLoader.setNativeAdListener(nativeListener)
        val adView = createNativeAdView(layoutType, context)
        if (adView != null) {
            nativeAdLoader.loadAd(adView)
        } else {
            logFailure(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback2.onLoadFailed(extras, AdError3.Companion.error10005)
        }
    }

    companion object {
        private var sdk: AppLovinSdk? = null
    }

}
