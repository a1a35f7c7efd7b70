package unnamed

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow

// Ad manager for AppLovin MAX. Keeps storage maps for each ad format. Its
// rewarded-ad listener tracks load retries, display state and reward delivery.
class MaxAdManager : CachedTaskBase(),
    LifecycleListener2,
    AdLoadListener,
    AdRewardCallback,
    AdContainerListener,
    AdPresenter {

    private var rewardedAds = HashMap<String, MaxRewardedAd>()

    private var interstitialAds = HashMap<String, MaxInterstitialAd>()
    private var bannerAds = HashMap<String, MaxAdView>()
    private var appOpenAds = HashMap<String, MaxAppOpenAd>()
    private var nativeAdViews = HashMap<String, MaxNativeAdView>()
    private val nativeLoaders = HashMap<String, MaxNativeAdLoader>()


    private val bannerListeners = HashMap<String, BannerListener>()

    private val appOpenListeners = HashMap<String, AppOpenListener>()

    private var displayedAds = HashMap<String, MaxAd>()

    private var pendingAds = HashMap<String, MaxAd>()

    private var displayedAds2 = HashMap<String, MaxAd>()

    private var adsByPlacement = HashMap<String, MaxAd>()


    inner class RewardedListener : MaxRewardedAdListener {
        @JvmField
        var retryCount = 0

        @JvmField
        var loadFailed = false

        lateinit var extras: Bundle
            private set

        private lateinit var adUnitId: String
        private lateinit var placement: String
        private lateinit var callback: RewardedAdListener
        private lateinit var showing: AtomicBoolean
        private lateinit var ready: AtomicBoolean
        private lateinit var logTag: String
        private var displayed = false

        @JvmName("isDisplayed")
        fun isDisplayed(): Boolean = displayed

        fun recordAd(ad: MaxAd) {
            getPreparedAds(this@MaxAdManager)[adUnitId] = ad
            val networkName = ad.networkName
            val networkPlacement: String? = ad.networkPlacement
            val adNetwork = AdTracker.normalizeNetwork(networkName)


            AdSdkManager2.Log2.logInfo(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        LogBuilder3.begin('【').append(placement),
                        networkName
                    ), adNetwork
                ).toString()
            )

            extras.putDouble(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ad.revenue
            )
            extras.putDouble(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ad.revenue * 1000
            )
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                networkPlacement ?: ""
            )
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                adNetwork ?: ""
            )
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                networkName ?: ""
            )
        }

        override fun onAdLoaded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            callback.onRewardedAdLoaded(extras)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            if (!loadFailed) {
                val adError = mapAdError(this@MaxAdManager, error)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adError)
                callback.onRewardedAdFailedToLoad(extras, adError)
                loadFailed = true
            }


            val attempt = retryCount
            if (attempt < 3) {
                retryCount = attempt + 1
                // Exponential backoff: 2s, 4s, then 8s.
                val retryDelay =
                    (2.0.pow(attempt.toDouble()) * 2 * 1000).toLong()
                MainThread.postDelayed(
                    {
                        retryLoad(
                            this@RewardedListener,
                            retryDelay,
                            this@MaxAdManager
                        )
                    },
                    retryDelay
                )
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            displayed = true
            this@MaxAdManager.clearPendingAd(this.adUnitId)
            showing.set(false)
            ready.set(false)
            recordAd(ad)
            callback.onRewardedAdImpression(extras)
            dispatchAdHidden(
                this@MaxAdManager,
                ad,
                Vendor.COMPANION.getVendorF().value
            )

            placement?.let { AdTracker.trackClick(ad, it) }
            Logger2.verbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId
            )

            val statsReporter = StatsReporter.instance
            val eventName =
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val creativeId = ad.creativeId.toString()
            val value = Vendor.COMPANION.getVendorF().value
            val networkName = ad.networkName
            val params =
                statsReporter.buildParams(creativeId, value, networkName)

            statsReporter.trackWithValue(
                eventName,
                params,
                ad.revenue.toString()
            )
        }

        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            callback.onRewardedAdClicked(extras)
            placement?.let { AdTracker.trackImpression(ad, it) }

            val networkName = ad.networkName
            val contains = networkName.contains(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ), true
            )
            if (contains && showing.get()) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                onHidden(ad)
            }
            Logger2.verbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId
            )

            val statsReporter = StatsReporter.instance
            val eventName =
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val creativeId = ad.creativeId.toString()
            val value = Vendor.COMPANION.getVendorF().value
            val networkName2 = ad.networkName
            val params =
                statsReporter.buildParams(creativeId, value, networkName2)

            statsReporter.track(eventName, params)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            displayed = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error + " " + ad)
            recordAd(ad)
            val adError = mapAdError(this@MaxAdManager, error)
            callback.onRewardedAdFailedToShow(extras, adError)
        }

        override fun onAdHidden(ad: MaxAd) {
            displayed = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            onHidden(ad)
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            val rewardItem = RewardItem(
                reward.amount,
                reward.label
            )
            log(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardItem + " " + ad
            )
            dispatchReward(ad, rewardItem)
        }
    }
}
