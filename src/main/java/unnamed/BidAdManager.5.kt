package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import java.util.HashMap

class BidAdManager : CachedTaskBase(), LifecycleListener2, AdLoadListener, AdRewardCallback,
    AdContainerListener, AdPresenter {
    private var interstitialHandlers: HashMap<String?, MBBidNewInterstitialHandler> = HashMap()
    private var splashHandlers: HashMap<String?, MBSplashHandler> = HashMap<String?, MBSplashHandler>()
    private var campaigns: HashMap<String?, Campaign?> = HashMap<String?, Campaign?>()
    private var adContainers: HashMap<String?, ViewGroup?> = HashMap()
    private var bannerContainers: HashMap<String?, ViewGroup?> = HashMap<String?, ViewGroup?>()
    private val interstitialListeners: HashMap<String, InterstitialListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerListener> = HashMap()

    inner class InterstitialListener(
        private val callback: InterstitialAdListener,
        private val extras: Bundle
    ) : NewInterstitialListener {
        private var adShown = false
        private var adId: String? = null
        private var placementId: String = ""
        private var unitId: String = ""
        private var tag: String = ""
        private var revenue: Double?

        // Reads the ids and price from the extras, then stores the mapped placement id back
        init {
            unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            revenue = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringEncoder.Companion.getMapping(placementId)
            )
        }

        fun getExtras(): Bundle {
            return this.extras
        }

        // Prefixes the message with tag, unit id, vendor and placement id
        fun log(msg: String) {
            this@BidAdManager.log(LogBuilder3.begin('[').append(tag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(unitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(Vendor.C.value).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(placementId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(msg).toString())
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onInterstitialAdLoaded(this.extras)
        }

        override fun onResourceLoadFail(ids: MBridgeIds?, str: String) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + str)
            callback.onInterstitialAdLoadFailed(
                this.extras,
                AdError3(bidTimeout, str)
            )
        }

        override fun onAdShow(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            this.adShown = true
            markShown(placementId)
            callback.onInterstitialAdShown(this.extras)
            reportImpression((if (unitId == null) "" else unitId), revenue, Vendor.C.value.networkName(), adId)
        }

        override fun onShowFail(ids: MBridgeIds?, str: String) {
            this.adShown = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onInterstitialAdShowFailed(
                this.extras,
                AdError3(bidTimeout, str)
            )
        }

        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            this.adShown = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onInterstitialAdClosed(this.extras)
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onInterstitialAdClicked(this.extras)
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        fun setAdId(adId: String?) {
            this.adId = adId
        }

        fun isAdShown(): Boolean {
            return this.adShown
        }
    }
}
