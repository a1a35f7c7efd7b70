package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import kotlin.jvm.internal.Ref

class MintegralAdManager private constructor(
    baseAdManager: AdContext,
) : BaseAdManager(baseAdManager), LifecycleListener2,
    LoadListener,
    RewardedVideoListener,
    OnBidAdListener,
    BannerBidListener {
    private var rewardVideoHandlers: HashMap<String, MBBidRewardVideoHandler> = HashMap()
    private var interstitialHandlers: HashMap<String, MBBidNewInterstitialHandler> = HashMap()
    private var splashHandlers: HashMap<String, MBSplashHandler> = HashMap()
    private var bidResponses: HashMap<String, BidResponsed> = HashMap()
    private var bannerViews: HashMap<String, MBBannerView> = HashMap()
    private var nativeHandlers: HashMap<String, MBBidNativeHandler> = HashMap()
    private var campaigns: HashMap<String, Campaign> = HashMap()
    private var adContainers: HashMap<String, ViewGroup?> = HashMap()
    private var bannerContainers: HashMap<String, ViewGroup> = HashMap()
    private var bannerContainer: ViewGroup? = null
    private var viewGroups: HashMap<String, ViewGroup?> = HashMap()

    private val defaultCode: Int = -1
    private val paramKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val extraParamKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val unitId: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    private val rewardVideoListeners: HashMap<String, RewardAdListener> = HashMap()
    private val interstitialListeners: HashMap<String, InterstitialListener> = HashMap()
    private val splashListeners: HashMap<String, SplashLoadListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerListener> = HashMap()
    private val nativeListeners: HashMap<String, NativeListener2> = HashMap()
    //    ---------------------------------公共----------------------------

    private fun onBannerVisibilityChanged(group: ViewGroup, view: MBBannerView, visible: Boolean) {
        if (visible) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (group.visibility == View.VISIBLE) {
                showBannerView(view, group)
            }
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (group.visibility == View.INVISIBLE) {
                hideBanner(view, group)
            }
        }
    }

    private fun checkBannerVisibility(shown: Ref.BooleanRef, group: ViewGroup, view: MBBannerView) {
        if (!shown.element && group.visibility == View.VISIBLE) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + view.hashCode())
            shown.element = true
            showBannerView(view, group)
        } else if (shown.element && (group.visibility == View.INVISIBLE || group.visibility == View.GONE)) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + view.hashCode())
            shown.element = false
            hideBanner(view, group)
        }
    }

    private fun reportBidResult(
        unitId: String,
        revenue: Double?,
        networkName: String,
        requestId: String,
    ) {
        val eventData = AdEventData()
        eventData.setUnitId(unitId)
        eventData.setRevenue(if (revenue == null || revenue <= 0) 0.0 else revenue)
        eventData.setNetworkName(networkName)
        eventData.setCurrency(StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ))
        eventData.setSource(StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
        ))
        eventData.setRequestId(requestId)

        val eventReporter = AdEventReporter.getInstance()
        eventReporter.reportEvent(eventData)
    }

    private fun releaseAd(placementId: String) {
        logInfo(StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ))
        campaigns.remove(placementId)
        viewGroups[placementId]?.removeAllViews()
        adContainers[placementId]?.removeAllViews()
        adContainers.remove(placementId)
        nativeHandlers[placementId]?.clearVideoCache()
        if (nativeListeners[placementId]?.campaign == null) {
            logInfo(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                placementId +
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            Bundle()
        }
        nativeListeners[placementId]?.release()
        nativeListeners.remove(placementId)
    }

    private fun readServerParameter(request: AdRequest2): String? {
        return request.getServerParameters()
            .getString(unitId)
    }

    private fun inflateLayout(context: Context, layoutId: Int): ViewGroup? {
        var group: ViewGroup? = null
        try {
            val systemService = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val view = (systemService as LayoutInflater).inflate(layoutId, null)
            group = view as ViewGroup
        } catch (e: Exception) {
            // an inflation failure leaves the result null
        }
        return group
    }

    override fun requestBid(
        maxRequest: AdRequest2,
        activity: Context,
        adContext: AdContext2,
    ) {
        val bidKey = maxRequest.getResolvedPrice() ?: ""
        var bundle = Bundle().apply {
            putString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), maxRequest.getAdUnitId())
            putString(StringFog.decrypt(byteArrayOf(),
                byteArrayOf()
            ), maxRequest.getAdFormat())
            putString(StringFog.decrypt(byteArrayOf(),
                byteArrayOf()
            ), bidKey)
            putDouble(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), maxRequest.getNormalizedPrice())
            putDouble(StringFog.decrypt(byteArrayOf(),
                byteArrayOf()
            ), maxRequest.getFallbackPrice())
        }

        val interstitialListener = interstitialListeners[bidKey]
        if (interstitialListener != null && isWithinTimeout(bidKey, interstitialListener.loadTime)) {
            logError(
                StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()) + bidKey + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            adContext.onInterstitialAdLoadFailed(
                bundle,
                AdError3.error10001
            )
            return
        }
        val bidManager = BidManager(
            readServerParameter(maxRequest),
            bidKey,
        )

        val now = System.currentTimeMillis()
        val finalBundle = bundle
        bidManager.setBidListener(object : BidListennning {
            override fun onFailed(msg: String?) {
                logError(
                    StringFog.decrypt(byteArrayOf(),
                        byteArrayOf()) + msg + StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + bidKey + StringFog.decrypt(byteArrayOf(),
                        byteArrayOf()) + (System.currentTimeMillis() - now) / 1000 + StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
                adContext.onInterstitialAdLoadFailed(
                    finalBundle,
                    AdError3(-1, StringFog.decrypt(byteArrayOf(),
                        byteArrayOf()) + msg + StringFog.decrypt(byteArrayOf(),
                        byteArrayOf()))
                )
            }

            override fun onSuccessed(data: BidResponsed) {
                bundle.putDouble(StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()), (data.price.toDouble() / 1000))

                bundle.putDouble(StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()), data.price.toDouble())


                logInfo(
                    StringFog.decrypt(byteArrayOf(),
                        byteArrayOf()) + (System.currentTimeMillis() - now) / 1000 + StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()) + BidLogUtil.logger.describe(
                        data
                    )
                )
                bidResponses[bidKey] = data
                val newListener = InterstitialListener(adContext, bundle)


                newListener.setAdId(maxRequest.getNetworkName())
                interstitialListeners[bidKey] = newListener
                newListener.log(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + bidKey + StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()) + activity.toString())
                logInfo(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + readServerParameter(maxRequest) + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + bidKey)
                val handler = MBBidNewInterstitialHandler(
                    activity, readServerParameter(maxRequest), bidKey
                )
                interstitialHandlers[bidKey] = handler
                handler.setInterstitialVideoListener(newListener)
                handler.loadFromBid(data.bidToken)
            }
        })
        bidManager.bid()
    }
}
