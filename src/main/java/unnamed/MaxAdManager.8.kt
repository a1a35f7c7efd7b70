package unnamed

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Manages AppLovin MAX ads ([MaxInterstitialAd], [MaxRewardedAd], [MaxAdView],
 * [MaxAppOpenAd] and native ads) and the listeners that forward their events.
 */
class MaxAdManager : AdPresenter, CachedTaskBase(), AdLoadListener, AdContainerListener, AdRewardCallback, LifecycleListener2 {

    private var rewardedAds: HashMap<String, MaxRewardedAd> = hashMapOf()
    private var interstitialAds: HashMap<String, MaxInterstitialAd> = hashMapOf()
    private var bannerAds: HashMap<String, MaxAdView> = hashMapOf()
    private var appOpenAds: HashMap<String, MaxAppOpenAd> = hashMapOf()
    private var nativeAdViews: HashMap<String, MaxNativeAdView?> = hashMapOf()
    private var loadedAds = hashMapOf<String, MaxAd>()
    private var ads = hashMapOf<String, MaxAd>()
    private val rewardedListeners = hashMapOf<String, RewardedListener>()
    private val interstitialListeners = hashMapOf<String, InterstitialAdListener>()
    private val nativeListeners = hashMapOf<String, NativeAdListener>()

    inner class NativeAdListener(
        private val callback: AdLoadCallback,
        val params: Bundle
    ) : MaxNativeAdListener() {
        var loaded = false
        private var adUnitId = ""
        var failed = false
        private var logTag = ""
        private var placementName = ""

        init {
            placementName = params.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logTag = params.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            val id = params.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = id
            params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), WhitelistConfig.getMapping(id))
        }

        fun internalRecordAd(ad: MaxAd) {
            this@MaxAdManager.ads[adUnitId] = ad
            val networkName = ad.networkName
            val networkPlacement = ad.networkPlacement
            val networkLabel = AdTracker.normalizeNetwork(networkName)
            val builder = LogBuilder3.begin('\u3010').append(placementName)
            val builder1 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, networkName)
            AdSdkManager.Log.log(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, networkLabel).toString())
            params.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            params.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue * 1E3)
            params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkPlacement ?: "")
            params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkLabel ?: "")
            params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName ?: "")
        }

        override fun onNativeAdLoaded(adView: MaxNativeAdView?, ad: MaxAd) {
            if (loaded) return
            internalRecordAd(ad)
            loaded = true

            log(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this@MaxAdManager.hashCode() +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adView +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad
            )

            this@MaxAdManager.loadedFlags[adUnitId] = true
            // Destroy the previously loaded native ad of this unit before replacing it.
            val stale = this@MaxAdManager.loadedAds[adUnitId]
            if (stale != null) {
                this@MaxAdManager.nativeLoaders[adUnitId]?.destroy(stale)
            }
            this@MaxAdManager.loadedAds[adUnitId] = ad
            nativeAdViews[adUnitId] = adView
            callback.reportLoaded(params)
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            this@MaxAdManager.loadedFlags[this.adUnitId] = false
            val adError = mapAdError(error)
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adError.toString())
            if (!failed) {
                callback.reportLoadFailed(params, adError)
                failed = true
            }
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            internalRecordAd(ad)
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onNativeAdClicked(params)
            placementName?.let {
                AdTracker.trackImpression(ad, it)
            }
        }

        fun log(message: String) {
            this@MaxAdManager.logMessage(LogBuilder3.begin('[').append(logTag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(placementName).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.COMPANION.getVendorD()).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString())
        }
    }

    /**
     * Forwards MAX rewarded ad events to a [RewardedAdListener].
     *
     * The reward and close callbacks are each reported at most once.
     */
    inner class RewardedListener(
        private val listener: RewardedAdListener,
        private val params: Bundle
    ) : MaxRewardedAdListener {
        private var adUnitId = ""
        private var placementName = ""
        private var logTag = ""
        private var rewardEarned = AtomicBoolean(false)
        private var adClosed = AtomicBoolean(false)
        private var loaded = false
        private var failed = false
        private var loadCount = 0

        init {
            placementName = params.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logTag = params.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            val id = params.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = id
            params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), WhitelistConfig.getMapping(id))
            rewardEarned.set(false)
            adClosed.set(false)
        }

        private fun grantReward(ad: MaxAd, reward: Reward) {
            if (!rewardEarned.compareAndSet(false, true)) return
            this@MaxAdManager.recordAd(ad)
            listener.onUserEarnedReward(params, reward)
        }

        // Logs the delay and reloads the rewarded ad of the listener's unit.
        private fun retryLoad(state: RewardedListener, delay: Long, owner: MaxAdManager) {
            state.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + delay + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            owner.rewardedAds[state.adUnitId]?.loadAd()
        }

        private fun handleClose(ad: MaxAd) {
            if (!adClosed.compareAndSet(false, true)) return
            this@MaxAdManager.recordAd(ad)
            listener.onRewardedAdClosed(params)
        }

        fun log(message: String) {
            this@MaxAdManager.logMessage(LogBuilder3.begin('[').append(logTag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(placementName).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.COMPANION.getVendorF()).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString())
        }
    }

}
