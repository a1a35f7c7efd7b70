package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

class BidAdManager : BaseAdManager(), LifecycleListener2, AdLoadListener, AdRewardCallback, AdContainerListener, AdPresenter {
    private var splashHandlers: HashMap<String, MBSplashHandler> = HashMap()
    private var bannerViews: HashMap<String, MBBannerView> = HashMap()
    private var viewGroups: HashMap<String, ViewGroup> = HashMap()
    private lateinit var appId: String
    private lateinit var unitId: String
    private var rewardVideoHandlers: HashMap<String, MBBidRewardVideoHandler> = HashMap()
    private lateinit var rewardVideoListeners: HashMap<String, RewardAdListener>
    private lateinit var interstitialListeners: HashMap<String, InterstitialListener>
    private lateinit var bannerListeners: HashMap<String, BannerListener>
    private var campaigns: HashMap<String, Campaign> = HashMap()

    inner class RewardAdListener(
        private val callback: AdEventCallback,
        private val extras: Bundle
    ) : RewardVideoListener {
        private var currency = ""
        private var requestId: String = ""
        private var logPrefix: String = ""
        private var adUnitId: String = ""
        private var adShowing = false
        private var price: Double? = null

        init {
            requestId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logPrefix = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // Stores the mapped value of the ad unit id back into the extras
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringEncoder.getMapping(adUnitId))
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onRewardedAdClicked(extras)
        }

        override fun onAdShow(ids: MBridgeIds) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            adShowing = true
            markAdUnitShown(adUnitId)
            callback.onRewardedAdImpression(extras)
            reportImpression(requestId, price, SessionInfo.getSessionId().getValue(), currency)
        }

        override fun onVideoLoadFail(ids: MBridgeIds, error: String) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            callback.onRewardedAdFailedToLoad(extras, AdError3(getBidTimeout(), error))
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onRewardedAdLoaded(extras)
        }

        override fun onShowFail(ids: MBridgeIds?, error: String) {
            adShowing = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            callback.onRewardedAdFailedToShow(extras, AdError3(getBidTimeout(), error))
        }

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo) {
            adShowing = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (info.isCompleteView()) {
                callback.onUserEarnedReward(extras, RewardResult(0, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            callback.onRewardedAdClosed(extras)
        }

        override fun onLoadSuccess(ids: MBridgeIds) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onRewardedAdDismissed()
        }

        fun log(message: String) {
            logMessage(StringBuilder().append('[').append(this@RewardAdListener.logPrefix).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(this@RewardAdListener.requestId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(SessionInfo.getSessionId()).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(this@RewardAdListener.adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString())
        }

        fun setCurrency(currency: String) {
            this@RewardAdListener.currency = currency
        }

        fun isAdShowing(): Boolean {
            return this@RewardAdListener.adShowing
        }

        fun getExtras(): Bundle {
            return this@RewardAdListener.extras
        }
    }
}
