package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

class AdCacheManager: CachedTaskBase, LifecycleListener2, AdLoadListener, AdContainerListener, AdRewardCallback, AdPresenter{

    private var rewardedAds: HashMap<String, PAGRewardedAd> = HashMap()
    private var interstitialAds: HashMap<String, PAGInterstitialAd?> = HashMap()
    private var bannerAds: HashMap<String, PAGBannerAd> = HashMap()
    private var adContainers: HashMap<String, ViewGroup> = HashMap()
    private var showContainers: HashMap<String, ViewGroup> = HashMap()
    private var nativeContainers: HashMap<String, ViewGroup> = HashMap()
    private val rewardedLoaders: HashMap<String, RewardedLoader> = HashMap()

    companion object {
        private var instance: AdCacheManager? = null

        @Synchronized
        fun getInstance(sdkManager: SdkManager2): AdCacheManager {
            if (instance == null) {
                instance = AdCacheManager(sdkManager)
            }
            return instance!!
        }
    }

    inner class InterstitialLoader(listener: InterstitialAdListener, bundle: Bundle) : PAGInterstitialAdLoadListener {
        private val listener: InterstitialAdListener
        val extras: Bundle
        var shown = false
        private var loaded = false
        var mediaExtraInfo: Any? = null
            private set
        var priceParsed = false
            private set

        // set once a load failure has been reported
        var loadFailedReported = false

        private var adUnitId: String = ""
        private var bid_token: String = ""
        private var sessionId: String = ""

        // extra tag
        var extraTag: String = ""

        private var price: Double? = null

        init {
            this.listener = listener
            extras = bundle
            bid_token = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            sessionId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), WhitelistConfig.getMapping(adUnitId))
        }

        override fun onError(code: Int, message: String) {
            val result = ErrorCodeMapper.map(loaded, code)
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + result.second + message)
            when (result.second) {
                1 -> {// show failed
                    shown = false
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + result.first)
                    listener.onInterstitialAdShowFailed(extras, AdError3(code, result.first))
                }
                0 -> {// load failed, reported only once
                    if (!loadFailedReported) {
                        val adError = AdError3(code, message)
                        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adError)
                        listener.onInterstitialAdLoadFailed(extras, adError)
                        loadFailedReported = true
                    }
                }
            }
        }

        override fun onAdLoaded(interstitialAd: PAGInterstitialAd?) {
            loaded = true
            interstitialAds[this.adUnitId] = interstitialAd
            try {
                this.mediaExtraInfo = interstitialAd?.mediaExtraInfo?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this.mediaExtraInfo + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } catch (e: Exception) {
                e.printStackTrace()
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this.mediaExtraInfo + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            }
            // the media extra info holds the price multiplied by 1000
            if (this.mediaExtraInfo != null && !TextUtils.isEmpty("${mediaExtraInfo}")) {
                try {
                    priceParsed = true
                    this.price = "${mediaExtraInfo}".toDouble()/1000.0
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), this.price!!)
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ("${mediaExtraInfo}".toDouble()))
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this.price)
                } catch (e: Exception) {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this.mediaExtraInfo + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
                    this.mediaExtraInfo = null
                }
            }
            interstitialAd?.setAdInteractionListener(object :
                PAGInterstitialAdInteractionListener {
                override fun onAdShowed() {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAd.toString() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + listener)
                    shown = true
                    recordCallTime(adUnitId)
                    listener.onInterstitialAdShown(extras)
                    sendLossAdResponse4(this@InterstitialLoader.bid_token, this@InterstitialLoader.price, Vendor.current.value, this@InterstitialLoader.extraTag, priceParsed)
                }

                override fun onAdClicked() {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAd.toString())
                    listener.onInterstitialAdClicked(extras)
                }

                override fun onAdDismissed() {
                    shown = false
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAd.toString())
                    listener.onInterstitialAdClosed(extras)
                }
            })
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAd)
            listener.onInterstitialAdLoaded(extras)
        }

        fun log(message: String) {
            this@AdCacheManager.ln(
                StringBuilder().append('[').append(sessionId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(this@InterstitialLoader.bid_token)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.current)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString()
            )
        }
    }

}
