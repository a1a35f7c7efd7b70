package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler

class BidAdManager : BaseAdManager, AdLoader,
    AdController, AdPresenter, AdReleaser, BidLossReporter {

    private val appId: String
    private val unitId: String

    private var interstitialHandlers = HashMap<String, MBBidNewInterstitialHandler>()
    private var rewardVideoHandlers = HashMap<String, MBBidRewardVideoHandler>()
    private var nativeHandlers = HashMap<String, MBBidNativeHandler>()
    private var bannerViews = HashMap<String, MBBannerView>()
    private var splashHandlers = HashMap<String, MBSplashHandler>()
    private var bidResponses = HashMap<String, BidResponsed>()

    private var campaigns = HashMap<String, Campaign>()
    private var adContainers = HashMap<String, ViewGroup>()
    private var viewGroups = HashMap<String, ViewGroup>()
    private val bidTimeout: Int

    private val interstitialListeners = HashMap<String, InterstitialListener>()
    private val rewardVideoListeners = HashMap<String, RewardAdListener>()
    private val nativeListeners = HashMap<String, NativeListener2>()
    private val bannerListeners = HashMap<String, BannerListener>()
    private val splashListeners = HashMap<String, SplashLoadListener>()
    private var bannerContainer: ViewGroup? = null
    private var bannerContainers = HashMap<String, ViewGroup>()

    companion object Provider {
        // Shared instance, created on the first request.
        private var instance: BidAdManager? = null

        @Synchronized
        fun getInstance(w: SdkManager2): BidAdManager {
            if (instance == null) {
                instance = BidAdManager(w)
            }
            return instance!!
        }
    }

    override fun showSplash(ad: BiddingAdWrapper, wrapper: Activity, callback: AdRequestListener) {
        val priceToken = ad.resolvedPrice ?: ""
        val adUnit = ad.adUnitId ?: ""
        val builder = LogBuilder3.begin('[', adUnit)
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, priceToken)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )

        val splashHandler = splashHandlers[priceToken]
        val bidResponse = bidResponses[priceToken]
        if (bidResponse != null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bidResponse.sendWinNotice(wrapper.applicationContext)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        if (splashHandler == null || !splashHandler.isReady(bidResponse?.bidToken)) {
            logInfo(
                LogBuilder3.begin('[', adUnit)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            val listener = splashListeners[priceToken]
            val extras = listener?.extras ?: Bundle()
            if (extras.size() == 0) {
                val builder1 = StringBuilder()
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, priceToken)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            callback.onRequestFailed(extras, AdError3.error10001)
            return
        }

        try {
            // Full-screen container on top of the activity's decor view
            val adContainer = FrameLayout(wrapper).apply {
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
            bannerContainer = adContainer
            wrapper.window.decorView.let {
                (it as ViewGroup).addView(bannerContainer)
            }
            splashHandler.show(bannerContainer!!, bidResponse?.bidToken)
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (t: Throwable) {
            logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + t.message)
        }
    }

    override fun onAttachedToActivity(wrapper: BiddingAdWrapper, activity: Activity, callback: RewardedAdListener) {
        val priceToken = wrapper.resolvedPrice ?: ""
        val adUnit = wrapper.adUnitId ?: ""
        val builder = LogBuilder3.begin('[', adUnit)
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, priceToken)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )

        val rewardHandler = rewardVideoHandlers[priceToken]
        val adResponse = bidResponses[priceToken]
        if (adResponse != null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            adResponse.sendWinNotice(activity.applicationContext)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        if (rewardHandler == null || !rewardHandler.isBidReady) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val listener = rewardVideoListeners[priceToken]
            val extras = listener?.extras ?: Bundle()
            if (extras.size() == 0) {
                val builder1 = StringBuilder()
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, priceToken)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            callback.onRewardedAdFailedToLoad(extras, AdError3.error10001)
            return
        }

        logInfo(
            LogBuilder3.begin('[', adUnit)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        rewardHandler?.showFromBid(bidResponses[priceToken]?.bidId)
    }

    override fun release(id: String) {
        when {
            rewardVideoHandlers.containsKey(id) -> {
                rewardVideoHandlers.remove(id)
            }
            interstitialHandlers.containsKey(id) -> {
                interstitialHandlers.remove(id)
            }
            splashHandlers.containsKey(id) -> {
                splashHandlers[id]?.onDestroy()
                splashHandlers.remove(id)
            }
            bannerViews.containsKey(id) -> {
                bannerViews[id]?.let {
                    it.release()
                    bannerViews.remove(id)
                }
                bannerListeners[id]?.let {
                    it.dismissBanner()
                    bannerListeners.remove(id)
                }
                bannerContainers[id]?.let {
                    it.removeAllViews()
                }
                bannerContainers.remove(id)
            }
            campaigns.containsKey(id) -> releaseAd(id)
        }
    }

    override fun onBidLoss(eventID: AdEvent, value: Bundle) {
        val bidToken = eventID.priceInfo?.request?.trackerName ?: ""
        if (bidToken.isNotEmpty()) {
            bidResponses[bidToken]?.sendLossNotice(context, BidLossCode.bidPriceNotHighest())
        } else {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + eventID.priceInfo, tag)
        }
    }
}
