package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.applovin.mediation.adapter.MaxAdapterError
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import java.util.HashMap

class BidAdManager : BaseAdManager(), LifecycleListener2, AdLoadListener, AdRewardCallback, AdContainerListener, AdPresenter {
    private var rewardVideoHandlers: HashMap<String?, MBBidRewardVideoHandler?> = HashMap()
    private var interstitialHandlers: HashMap<String?, MBBidNewInterstitialHandler?> = HashMap()
    private var bidResponses: HashMap<String?, BidResponsed?> = HashMap()
    private var bannerViews: HashMap<String?, MBBannerView?> = HashMap()
    private var nativeHandlers: HashMap<String, MBBidNativeHandler> = HashMap()
    private var campaigns: HashMap<String, Campaign> = HashMap()
    private var adContainers: HashMap<String?, ViewGroup?> = HashMap()
    private var viewGroups: HashMap<String, ViewGroup?> = HashMap<String, ViewGroup?>()
    private lateinit var appId: String
    private lateinit var unitId: String
    private lateinit var interstitialListeners: HashMap<String?, InterstitialListener?>
    private lateinit var rewardedListeners: HashMap<String, SplashLoadListener>
    private lateinit var nativeListeners: HashMap<String, NativeListener2>
    override fun reportBidLoss(event: AdEvent) {
        val info = event.priceInfo
        val loss = info?.request?.trackerName ?: ""
        if (loss.isNotEmpty()) {
            bidResponses!!.get(loss)?.sendLossNotice(appId, BidLossCode.bidPriceNotHighest())
        } else {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.priceInfo, unitId)
        }
    }

    override fun reportBidLossWithExtras(event: AdEvent, extras: Bundle) {
        val info = event.priceInfo
        val loss = info?.request?.trackerName ?: ""
        if ((loss.isNotEmpty())) {
            bidResponses!!.get(loss)?.sendLossNotice(appId, BidLossCode.bidPriceNotHighest())
        } else {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.priceInfo, unitId)
        }
    }

    override fun showInterstitial(adWrapper: BiddingAdWrapper, activity: Activity, listener: InterstitialAdListener) {
        val adm = adWrapper.resolvedPrice ?: ""
        val adunit = adWrapper.adUnitId ?: ""
        val builder = LogBuilder3.begin('[', adunit)
        logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, adm).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
        val iterstitiallHandler = interstitialHandlers!!.get(adm)
        val bidResponse = bidResponses!!.get(adm)
        if (bidResponse != null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bidResponse.sendWinNotice(activity.applicationContext)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        if (iterstitiallHandler != null && iterstitiallHandler.isBidReady) {
            iterstitiallHandler.showFromBid()
        } else {
            logInfo(LogBuilder3.begin('[', adunit).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            val bundle = interstitialListeners!!.get(adm)?.extras ?: Bundle()
            if (bundle.size() == 0) {
                logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), adm).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            }
            listener!!.onInterstitialAdShowFailed(bundle, AdError3.error10005)
        }
    }

    override fun showInActivity(adWrapper: BiddingAdWrapper, activity: Activity, callback: AdCallback2, group: ViewGroup?) {
        val configID = adWrapper.resolvedPrice ?: ""
        val extraInfo = Bundle()
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adUnitId)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adFormat)
        extraInfo.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.normalizedPrice)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), configID)
        val campaign = campaigns!!.get(configID)
        if (campaign == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onShowFailed(extraInfo, AdError3.error10001)
            return
        }
        if (group != null) {
            adContainers!!.put(configID, group)
        }
        val container = adContainers!!.get(configID)
        val manager = nativeHandlers!!.get(configID)
        if (manager == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onShowFailed(extraInfo, AdError3.error10001)
            return
        }
        val inflater2 = viewGroups!!.get(configID)
        if (inflater2 == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onShowFailed(extraInfo, AdError3.error10001)
            return
        }
        if (container != null) {
            val closeButton = inflater2.findViewById<Button>(R.id.abc_nta_close)
            if (closeButton != null) {
                closeButton.setOnClickListener { view: View? ->
                    handleCloseClick(this@BidAdManager, configID, view)
                }
            }
            try {
                val adView = renderNativeAd(campaign, manager, inflater2, activity)
                try {
                    container.removeAllViews()
                    // Detach the ad view from any previous parent before adding it here
                    if (adView?.parent != null) {
                        (adView?.parent as ViewGroup).removeView(adView)
                    }
                } catch (e: Exception) {
                    logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.localizedMessage)
                }
                container.addView(adView)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container.visibility)
                if (nativeListeners!!.get(configID) != null) {
                    nativeListeners!!.get(configID)!!.onNativeRendered()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logInfo(java.lang.StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).append(" ").toString())
            }
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onShowFailed(extraInfo, AdError3(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        }
    }
}
