package unnamed

import android.os.Bundle
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.NativeListener
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class BidAdManager : CachedTaskBase(),
    LifecycleListener2,
    AdLoadListener,
    AdRewardCallback,
    AdContainerListener,
    AdPresenter {

    private val appIdKey: String
    private val interstitialListeners: HashMap<String, InterstitialListener>
    private val bannerListeners: HashMap<String, BannerListener>
    private var interstitialHandlers: HashMap<String, MBBidNewInterstitialHandler> = HashMap()
    private var splashHandlers: HashMap<String, MBSplashHandler> = HashMap()
    private var campaigns: HashMap<String, Campaign> = HashMap()
    private val bidTimeout: Int

    inner class NativeListener2(
        private val cb: AdCallback2,
        private val extras: Bundle
    ) : NativeListener.NativeAdListener {

        private var unitId = ""
        private var placementId = ""
        private var tag = ""
        private var price: Double? = null

        private var requestId: String = ""
        private var loadStarted = AtomicBoolean(false)
        private var errorReported = AtomicBoolean(false)

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // Store the mapped form of the unit id back into the extras
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringEncoder.getMapping(unitId)
            )
        }

        override fun onLoggingImpression(adSourceType: Int) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onAdLoadError(message: String) {
            if (errorReported.compareAndSet(false, true)) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                cb.onAdLoadFailed(
                    extras,
                    AdError3(bidTimeout, message)
                )
            } else {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onAdLoaded(list: MutableList<Campaign>?, adType: Int) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + list?.size + "," + adType)
            list?.size?.let {
                if (it > 0) {
                    campaigns[unitId] = list[0]
                    cb.onAdLoaded(extras)
                }
            }
        }

        override fun onAdFramesLoaded(list: MutableList<Frame>?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onAdClick(campaign: Campaign?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            cb.onNativeAdClicked(extras)
        }

        // Runs only once; later calls are just logged
        fun load() {
            if (loadStarted.compareAndSet(false, true)) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                registerNativeUnit(unitId)
                cb.onAdShown(extras)
                reportImpression(
                    placementId,
                    price,
                    Vendor.current().label(),
                    requestId
                )
            } else {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        fun log(msg: String) {
            printLog("[" + tag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + Vendor.current() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
        }

        fun dismiss() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            cb.onAdClosed(extras)
        }

        fun getExtras() = extras

        fun setRequestId(requestId: String) {
            this.requestId = requestId
        }
    }
}
