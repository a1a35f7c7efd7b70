package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import kotlin.jvm.internal.Ref

class AdCacheManager : BaseAdManager(), AdLoadListener,
    AdRewardCallback, AdContainerListener, AdPresenter, LifecycleListener2 {

    companion object {
        private var instance: AdCacheManager? = null
    }


    private var nativeAds = HashMap<String, PAGNativeAd>()
    private var interstitialAds = HashMap<String, PAGInterstitialAd>()
    private var rewardedAds = HashMap<String, PAGRewardedAd>()
    private var bannerAds = HashMap<String, PAGBannerAd>()

    // 确保 bannerAdContainers 是一个 HashMap，用于存储每个 priceID 对应的 ViewGroup
    private var bannerAdContainers = HashMap<String, ViewGroup>()


    private val bannerListeners = HashMap<String, BannerListener>()

    private val rewardedListeners = HashMap<String, RewardedLoadListener>()

    private val appOpenListeners = HashMap<String, AppOpenLoader>()


    override fun showBanner(
        candidate: BiddingAdWrapper,
        activity: Activity,
        callback: BannerCallback,
        banner: ViewGroup?,
    ) {
        val key = candidate.getResolvedPrice() ?: ""
        val id = candidate.getAdUnitId() ?: ""

        val adLayout = bannerAds[key]?.bannerView


        logInfo("[" + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (banner?.hashCode() ?: 0) +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + banner?.visibility +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adLayout?.hashCode())

        if (adLayout == null) {
            logInfo("[" + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val listener = bannerListeners[key]

            val extras = listener?.extras ?: Bundle()
            if (extras.size() == 0) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            callback.onAdFailed(extras, AdError3.error10005)

            return
        }

        val shownKey = Ref.BooleanRef()

        if (banner != null) {
            bannerAdContainers[key] = banner
            banner.viewTreeObserver?.addOnDrawListener {
                if (banner.isShown) {
                    shownKey.element = true
                    if (banner.visibility == View.VISIBLE) {
                        this.showBannerView(adLayout, banner)
                    }
                } else {
                    shownKey.element = false
                    hideViews(adLayout, banner)
                }
            }

            banner.viewTreeObserver?.addOnWindowFocusChangeListener { hasFocus ->

                if (hasFocus && banner.isShown) {
                    if (banner.visibility == View.VISIBLE) {
                        this.showBannerView(adLayout, banner)
                    }
                } else {
                    hideViews(adLayout, banner)
                }
            }
            val bannerAd = bannerAds[key]
            val listener = bannerListeners[key]

            var eventValue = listener?.getMediaValue()
            if (eventValue != null) {
                bannerAd?.let {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + candidate.getPriceMillis())

                    it.win(candidate.getPriceMillis())
                } ?: run {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }


            }


            try {
                banner.removeView(adLayout)
                if (adLayout.parent != null) {
                    val adLayoutParent =
                        adLayout.parent as ViewGroup
                    adLayoutParent.removeView(adLayout)
                }
            } catch (e: Exception) {
                logInfo("[" + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            }
            banner.addView(adLayout)
            val adLayoutParams =
                adLayout.layoutParams
            if (adLayoutParams != null) {
                if (adLayoutParams is FrameLayout.LayoutParams) {
                    adLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            if (banner.visibility == View.VISIBLE) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

                showBannerView(adLayout, banner)
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                hideViews(adLayout, banner)


            }

        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        }
    }

    fun showBannerView(adLayout: View?, banner: ViewGroup?) {
        if (banner != null) {
            banner.visibility = View.VISIBLE
            adLayout?.visibility = View.VISIBLE
        }

    }

    /**
     * Reports a bidding loss to the cached rewarded ad of the event's price ID.
     * @param event The event carrying the winning price and request ID
     * @param bundle The bundle containing additional information
     */
    override fun onCreated(event: AdEvent, bundle: Bundle) {
        val priceID = event.priceInfo?.request?.trackerName ?: ""

        if (rewardedListeners[priceID]?.price == null) {
            return
        }
        // Report the loss only once the price has been parsed
        if (rewardedListeners[priceID] != null && rewardedListeners[priceID]!!.isPriceParsed) {

            if (priceID.isNotEmpty()) {
                val rewardedAd1 = rewardedAds[priceID]
                if (rewardedAd1 != null) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.price +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.requestId)

                    rewardedAd1.loss(
                        event.price,
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        event.requestId
                    )
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            } else {
                AdSdkManager2.logWarning(
                    logTag(),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.priceInfo
                )
            }
        }

    }

    /**
     * Loads a rewarded ad for the candidate's resolved price ID.
     * Fails right away when the listener already cached for that price ID has timed out.
     * @param candidate The bidding ad wrapper containing ad configuration and information
     */
    override fun onAttachedToContext(
        candidate: BiddingAdWrapper,
        context: Context,
        callback: RewardedAdListener
    ) {

        val priceID = candidate.getResolvedPrice() ?: ""
        val id = candidate.getAdUnitId()

        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), id)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), candidate.getAdFormat())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), candidate.getNormalizedPrice())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), candidate.getFallbackPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceID)

        val rewardedListener1 = rewardedListeners[priceID]

        if (rewardedListener1 != null) {
            val i = isWithinTimeout(priceID, rewardedListener1.isShown)
            if (i) {
                logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceID +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                callback.onRewardedAdFailedToShow(bundle, AdError3.error10010)
                return
            }
        }

        // Start loading the rewarded ad
        val rewardedRequest = PAGRewardedRequest()

        val rewardedAdLoadListener = RewardedLoadListener(callback, bundle)
        rewardedAdLoadListener.rewardInfo = candidate.networkName
        rewardedListeners[priceID] = rewardedAdLoadListener

        rewardedAdLoadListener.isErrorReported = false

        rewardedAdLoadListener.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)

        // Load the ad
        PAGRewardedAd.loadAd(priceID, rewardedRequest, rewardedAdLoadListener)
    }


}
