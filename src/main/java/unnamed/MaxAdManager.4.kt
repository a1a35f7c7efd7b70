package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.HashMap

class MaxAdManager() : CachedTaskBase(), LifecycleListener2, AdLoadListener, AdRewardCallback, AdContainerListener, AdPresenter {
    companion object {
        private var sdk: AppLovinSdk? = null
    }

    private var interstitialAds: HashMap<String, MaxInterstitialAd?> = HashMap()
    private var bannerAds: HashMap<String, MaxAdView?> = HashMap()
    private var appOpenAds: HashMap<String, MaxAppOpenAd?> = HashMap()
    private var nativeAdViews: HashMap<String, MaxNativeAdView?> = HashMap()
    private var pendingAds: HashMap<String, MaxAd> = HashMap()
    private var ads: HashMap<String, MaxAd?> = HashMap()
    private var adsByPlacement: HashMap<String?, MaxAd?> = HashMap<String?, MaxAd?>()
    private var callbacks: HashMap<String?, AdCallback2> = HashMap<String?, AdCallback2>()
    private val interstitialListeners: HashMap<String, InterstitialListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerListener> = HashMap()
    private val appOpenListeners: HashMap<String, AppOpenListener> = HashMap()
    private val nativeListeners: HashMap<String, NativeListener2> = HashMap()
    private val containers: HashMap<String, ViewGroup> = HashMap()

    override fun loadBanner(nativeIs: BiddingAdWrapper, context: Context, callback: BannerCallback) {
        val placement = nativeIs.resolvedPrice ?: ""
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeIs.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeIs.adFormat)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placement)
        }
        val bannerCallback = BannerListener(callback, extras)
        bannerListeners[placement] = bannerCallback
        bannerCallback.setLoadFailed(false)

        val sdkInstance = getSdk(context, nativeIs)
        val bannerAd = MaxAdView(placement, sdkInstance, context)
        AdTracker.setupBanner(AdTracker.isFeatureEnabled(nativeIs), placement, bannerAd)
        bannerAds[placement] = bannerAd

        val res = context.resources
        val verticalPadding = res?.getDimensionPixelSize(R.dimen.banner_height) ?: 0
        bannerAd.setListener(bannerCallback)
        bannerAd.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            verticalPadding
        )
        bannerCallback.log("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$context")
        bannerAd.loadAd()
    }

    override fun initialize(
        nativeIs: AdLoadRequest,
        context: Context?,
        callback: AdEventListener
    ) {
        if (sdk != null && sdk!!.isInitialized) {
            callback.onInitResult(1)
            return
        }
        val application = if (context != null) context.applicationContext else this.context
        val sdkKey = nativeIs.serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: ""
        if (sdkKey.isEmpty()) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onInitResult(0)
            return
        }
        try {
            logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$sdkKey]")

            TimestampStore.getInstance().recordTime(nativeIs.getAdUnitId(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val config = AppLovinSdkInitializationConfiguration.builder(sdkKey, application)
                .setMediationProvider(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .build()
            sdk = AppLovinSdk.getInstance(application)
            sdk?.settings?.userIdentifier = DeviceIdHelper.getDeviceId(application)
            sdk?.settings?.setVerboseLogging(Logger2.isEnabled())
            sdk?.initialize(config) { sdkConfig ->
                onSdkInitialized(
                    this,
                    nativeIs,
                    callback,
                    sdkConfig
                )
            }
        } catch (err: Throwable) {
            logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${err.message}")
            reportAdLoad(nativeIs, 0)
            callback.onInitResult(0)
        }
    }

    override fun loadAppOpenAd(
        nativeIs: BiddingAdWrapper,
        context: Context,
        listener: AdRequestListener
    ) {
        val placement = nativeIs.resolvedPrice ?: ""
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeIs.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeIs.adFormat)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placement)
        }
        val existingListener = appOpenListeners[placement]
        if (existingListener != null && this.isWithinTimeout(placement, existingListener.isShowing)) {
            val errorLog = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), placement)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .toString()
            this.logError(errorLog)
            listener.onRequestFailed(extras, AdError3.error10013_A)
            return
        }
        val appOpenListener = AppOpenListener(listener, extras)
        appOpenListeners[placement] = appOpenListener
        appOpenListener.setLoadFailed(false)

        val logMassage = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), placement)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(context)
            .toString()
        appOpenListener.log(logMassage)

        val sdkInstance = getSdk(context, nativeIs)
        runCatching {
            val appOpenAd = MaxAppOpenAd(placement, sdkInstance)
            appOpenAds[placement] = appOpenAd
            appOpenAd.setListener(appOpenListener)
            appOpenAd.loadAd()
        }.onFailure { it.printStackTrace() }
    }

    override fun showAd(nativeIs: BiddingAdWrapper, activity: Activity, listener: AdRequestListener) {
        val placement = nativeIs.resolvedPrice ?: ""
        val unit = nativeIs.getAdUnitId() ?: ""
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', unit), placement)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .toString()
        )
        val appOpenAd = appOpenAds[placement]
        if (appOpenAd?.isReady == true) {
            val adj = ServerParamsReader.ServerParamHelper.readString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeIs.serverParameters) ?: ""
            if (adj.isNotEmpty()) {
                val adjustedUrlString = AdTracker.buildRequestUrl(adsByPlacement[placement], adj, activity)
                logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adjustedUrlString)")
                appOpenAd.showAd(adjustedUrlString)
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                appOpenAd.showAd()
            }
        } else {
            logInfo(LogBuilder3.begin('[', unit).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            val appOpenListener = appOpenListeners[placement]
            val rewardData = appOpenListener?.extras ?: Bundle()
            if (rewardData.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), placement)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString()
                )
            }
            listener.onShowFailed(rewardData, AdError3.error10014_A)
        }
    }
}
