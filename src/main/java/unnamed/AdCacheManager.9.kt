package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.concurrent.atomic.AtomicBoolean

// Keeps loaded ads, their containers and their load listeners per key.
class AdCacheManager : CachedTaskBase(), LifecycleListener2, AdLoadListener,
    AdContainerListener, AdFormatProvider, AdPresenter {

    companion object {
        private var instance: AdCacheManager? = null
    }

    private var rewardedAds = HashMap<String, PAGRewardedAd?>()

    private var interstitialAds = HashMap<String, PAGInterstitialAd>()

    private var bannerContainers = HashMap<String, ViewGroup>()

    private var nativeContainers = HashMap<String, ViewGroup>()

    private var openAdContainers = HashMap<String, ViewGroup>()

    private val rewardedListeners = HashMap<String, RewardedLoadListener>()

    private val interstitialListeners = HashMap<String, InterstitialLoadListener>()

    private val appOpenListeners = HashMap<String, AppOpenLoadListener>()

    inner class RewardedLoadListener(
        private val callback: AdRewardCallback,
        val extras: Bundle,
    ) :
        PAGRewardedAdLoadListener {
        var rewardEarnedFlag = AtomicBoolean(false)
            private set
        var dismissFlag = AtomicBoolean(false)
            private set
        private var priceValue: Double? = null
        private var rewardId = ""
        private var adSlot = ""
        private var errorReported = false
        private var appId = ""
        var rewardInfo = ""
        var price: Any? = null
            private set
        private var loaded = false

        fun setErrorReported(errorReported: Boolean) {
            this.errorReported = errorReported
        }

        var isPriceParsed = false
            private set

        var shownFlag = false

        init {
            adSlot = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            appId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            priceValue = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            rewardId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdUnitMapper.getMapping(rewardId)
            )

            rewardEarnedFlag.set(false)
            dismissFlag.set(false)
        }

        fun logEvent(msg: String) {
            logInfo(
                StringBuilder()
                    .append('[')
                    .append(appId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(adSlot)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(Vendor.COMPANION.vendor)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(rewardId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(msg).toString()
            )
        }

        override fun onAdLoaded(ad: PAGRewardedAd?) {
            loaded = true
            rewardedAds[rewardId] = ad
            try {
                price = ad?.mediaExtraInfo?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                logEvent(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                            price +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            } catch (e: Exception) {
                e.printStackTrace()
                logEvent(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                            price +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message
                )
            }
            if (price != null && !TextUtils.isEmpty(price.toString())) {
                try {
                    // the reported value is divided by 1000 before it is stored
                    priceValue = price.toString().toDouble() / 1000
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceValue!!)
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), price.toString().toDouble())
                    logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceValue)
                    isPriceParsed = true
                } catch (e: Exception) {
                    logEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                                price + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message
                    )
                    price = null
                }
            }
            if (ad != null) {
                ad.setAdInteractionListener(object : PAGRewardedAdInteractionListener {

                    private fun reportClosed() {
                        if (dismissFlag.compareAndSet(false, true)) {
                            callback.onRewardedAdClosed(extras)
                        }
                    }

                    private fun reportReward(reward: FailureListener3?) {
                        if (rewardEarnedFlag.compareAndSet(false, true)) {
                            callback.onUserEarnedReward(extras, reward)
                        }
                    }

                    override fun onAdClicked() {
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                        callback.onRewardedAdClicked(extras)
                    }

                    override fun onAdDismissed() {
                        shownFlag = false
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                        reportClosed()
                    }

                    override fun onAdShowed() {
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceValue + " " + ad)
                        shownFlag = true
                        recordCallTime(rewardId)
                        callback.onRewardedAdImpression(extras)
                        reportBannerShow(
                            adSlot, priceValue, Vendor.COMPANION.vendor.value,
                            rewardInfo, isPriceParsed)
                    }

                    override fun onUserEarnedReward(item: PAGRewardItem?) {
                        val reward = EarnedReward(item?.rewardAmount ?: 0, item?.rewardName ?: "")
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + reward + " " + item)
                        reportReward(reward)
                    }

                    override fun onUserEarnedRewardFail(code: Int, message: String?) {
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    }
                })
            }
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceValue + " " + ad)
            callback.onRewardedAdLoaded(extras)
        }

        override fun onError(code: Int, message: String) {
            val errorPair = IntentParcel.lookup(loaded, code)
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + errorPair.second + message)
            when (errorPair.second) {
                0 -> {
                    if (!errorReported) {
                        val error = AdError3(code, message)
                        logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
                        callback.onRewardedAdFailedToShow(extras, error)
                        errorReported = true
                    }
                }

                1 -> {
                    logEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                                errorPair.first
                    )
                    val error = AdError3(code, errorPair.first)
                    callback.onRewardedAdFailedToLoad(extras, error)
                }

                else -> {
                    logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
        }
    }

}
