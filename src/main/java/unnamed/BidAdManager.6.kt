package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBridgeIds
import java.util.concurrent.atomic.AtomicBoolean

class BidAdManager : CachedTaskBase(), LifecycleListener2, AdLoadListener, AdRewardCallback,
    AdContainerListener, AdPresenter {

    private var bannerContainer: ViewGroup? = null
    private var rewardVideoHandlers: HashMap<String, MBBidRewardVideoHandler> = HashMap()
    private var splashHandlers: HashMap<String, MBSplashHandler> = HashMap()
    private var campaigns: HashMap<String, Campaign> = HashMap()
    private val interstitialListeners: HashMap<String, InterstitialListener>
    private val splashListeners: HashMap<String, SplashListener>
    private val bannerListeners: HashMap<String, BannerListener>

    // Tracks one banner request: logs its events, reports the first impression and forwards
    // load, click and dismissal to the callback.
    inner class BannerListener(
        private val listener: BannerCallback,
        val extras: Bundle
    ) : BannerAdListener {

        private var tag = ""
        private var placementId = ""
        private var requestId = ""
        private var price: Double? = null
        private var unitId = ""

        private val showing = AtomicBoolean(false)
        private val failed = AtomicBoolean(false)

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), WhitelistConfig.getMapping(unitId))
        }

        fun setRequestId(id: String) {
            requestId = id
        }

        fun log(message: String) {
            logMessage(
                LogBuilder3.begin('[').append(tag)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(placementId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(Vendor.COMPANION.getVendorB())
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(unitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(message)
                    .toString()
            )
        }

        // Only the first call reports the impression; later calls are just logged.
        fun showBanner() {
            if (showing.compareAndSet(false, true)) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                this@BidAdManager.removeBannerListener(unitId)
                listener.onBannerShow(extras)
                reportImpression(this@BidAdManager, placementId ?: "", price, Vendor.COMPANION.getVendorB().getValue(), requestId)
            } else {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        fun dismissBanner() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onBannerDismiss(extras)
        }

        override fun onLoadSuccessed(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onBannerLoaded((getBannerViews(this@BidAdManager)[unitId]!! as MBBannerView).rootView, extras)
        }

        override fun onLoadFailed(ids: MBridgeIds?, message: String) {
            if (failed.compareAndSet(false, true)) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                showing.set(false)
                listener.onBannerLoadFailed(extras, AdError3(getBidTimeout(this@BidAdManager), message))
            } else {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onLogImpression(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            showBanner()
        }

        override fun showFullScreen(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            showBanner()
        }

        override fun closeFullScreen(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onClick(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onBannerClick(extras)
        }

        override fun onLeaveApp(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

}
