package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import java.util.HashMap

class BidAdManager private constructor() : CachedTaskBase2(), LifecycleListener2, AdLoadListener, AdRewardCallback,
    AdContainerListener, AdPresenter {

    companion object {
        private var instance: BidAdManager? = null
    }

    private var rewardVideoHandlers = HashMap<String, MBBidRewardVideoHandler>()
    private var interstitialHandlers = HashMap<String, MBBidNewInterstitialHandler>()

    private var splashHandlers = HashMap<String, MBSplashHandler>()

    private var bidResponses = HashMap<String, BidResponsed>()
    private var bannerViews = HashMap<String, MBBannerView>()
    private var nativeHandlers = HashMap<String, MBBidNativeHandler>()
    private var campaigns = HashMap<String, Campaign>()

    private val interstitialListeners = HashMap<String, InterstitialListener>()
    private val bannerListeners = HashMap<String, BannerListener>()


    inner class SplashLoadListener(private val listener: AdRequestListener,
                                   val extras: Bundle
    ) : MBSplashLoadListener {

        var shown = false
        private var placementId = ""
        private var unitId = ""
        private var sourceTag = ""
        var bidToken = ""
        private var price: Double? = null

        init {
            unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            sourceTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = AdUtils.readDouble(byteArrayOf(), byteArrayOf(), extras)
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // Store the encoded placement id back into the extras.
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringEncoder.AdValidatorCompanion.encode(placementId!!))
        }

        private val showListener: MBSplashShowListener = object : MBSplashShowListener {
            override fun onAdClicked(ids: MBridgeIds?) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                listener.onClicked(extras)
            }

            override fun onDismiss(ids: MBridgeIds?, code: Int) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                listener.onClosed(extras)
                removeSplashView()
            }

            override fun onShowFailed(ids: MBridgeIds?, message: String) {
                shown = false
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                removeSplashView()

                listener.onShowFailed(extras,
                        AdError3(getBidTimeout(), message)
                )
            }

            override fun onShowSuccessed(ids: MBridgeIds?) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                shown = true

                recordCallTime(placementId)
                listener.onShown(extras)
                reportImpression(unitId?:"", price, Vendor.COMPANION.current().vendorName(), bidToken)
            }

            override fun onAdTick(ids: MBridgeIds?, millis: Long) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            override fun onZoomOutPlayStart(ids: MBridgeIds?) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onLoadFailed(ids: MBridgeIds?, message: String, code: Int) {

            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)

            listener.onLoadFailed(extras,
                    AdError3(getBidTimeout(), message)
            )

        }

        override fun onLoadSuccessed(ids: MBridgeIds?, code: Int) {

            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

            listener.onLoaded(extras)

            splashHandlers!![placementId]?.setSplashShowListener(showListener)

        }

        override fun isSupportZoomOut(ids: MBridgeIds?, supported: Boolean) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + supported)
        }

        // Detaches the splash container from its parent and releases the handler of this placement.
        private fun removeSplashView() {

            shown = false
            if (splashContainer?.parent != null) {
                (splashContainer?.parent as ViewGroup).removeView(splashContainer)
            }

            splashHandlers!![placementId]?.onDestroy()

        }
        fun log(message: String) {
            logInfo("[" + sourceTag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + Vendor.COMPANION.current() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)
        }

    }


}
