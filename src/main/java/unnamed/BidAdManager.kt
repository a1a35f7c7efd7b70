package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import kotlin.jvm.internal.Ref

class BidAdManager : CachedTaskBase(), LifecycleListener2, AdLoadListener, AdRewardCallback, AdContainerListener, AdPresenter {

    private var rewardVideoHandlers: HashMap<String, MBBidRewardVideoHandler> = HashMap()
    private var interstitialHandlers: HashMap<String, MBBidNewInterstitialHandler> = HashMap()
    private var bidResponses: HashMap<String, BidResponsed> = HashMap()
    private var bannerViews: HashMap<String, MBBannerView> = HashMap()
    private var nativeHandlers: HashMap<String, MBBidNativeHandler> = HashMap()
    private var bannerContainers: HashMap<String, ViewGroup> = HashMap()
    private var viewGroups: HashMap<String, ViewGroup> = HashMap()
    private val bidTimeout: Int = 0
    private val appId: String = ""
    private val unitId: String = ""
    private val rewardVideoListeners: HashMap<String, RewardAdListener> = HashMap()
    private val interstitialListeners: HashMap<String, InterstitialListener> = HashMap()
    private val splashListeners: HashMap<String, SplashLoadListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerListener> = HashMap()
    private val nativeListeners: HashMap<String, NativeListener2> = HashMap()

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun showBanner(
        te: BiddingAdWrapper,
        activity: Activity,
        cb: BannerCallback,
        group: ViewGroup?
    ) {
        val rute = te.resolvedPrice ?: ""
        val unitId = te.adUnitId ?: ""
        val view = bannerViews[rute]
        logInfo(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(), byteArrayOf(),
                LogBuilder3.begin('[', unitId), rute
            )
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(group?.hashCode() ?: 0)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(group?.visibility).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(view?.hashCode())
                .toString()
        )
        if (view != null) {
            val ref = Ref.BooleanRef()
            if (group != null) {
                bannerContainers[rute] = group
                group.viewTreeObserver?.addOnDrawListener {
                    checkBannerVisibility(ref, group, this, view)
                }
                group.viewTreeObserver?.addOnWindowFocusChangeListener {
                    onBannerVisibilityChanged(this, group, view, it)
                }
                try {
                    group.removeView(view)
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeView(view)
                    }
                } catch (e: Exception) {
                    logInfo(LogBuilder3.begin('[', unitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).toString())
                }
                group.addView(view)
                if (group.visibility == View.VISIBLE) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    showBannerView(view, group)
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    hideBanner(view, group)
                }
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                return
            }
        } else {
            logInfo(LogBuilder3.begin('[', unitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            val listener = bannerListeners[rute]
            val bundle = listener?.getExtras() ?: Bundle()
            if (bundle.size() == 0) {
                logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), rute).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            }
            cb.onBannerLoadFailed(bundle, AdError3.error10001)
        }
    }

    override fun onCreated(c: AdEvent, bundle: Bundle) {
        val requestId: String = c.getAdPriceInfo()?.getRequest()?.getTrackerName() ?: ""
        if (requestId.length > 0) {
            val bidResponsed = bidResponses[requestId]
            if (bidResponsed != null) {
                bidResponsed.sendLossNotice(getContext(), BidLossCode.bidPriceNotHighest())
            }
        } else {
            AdSdkManager2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + c.getAdPriceInfo(), tag)
        }
    }

    override fun onAttachedToContext(te: BiddingAdWrapper, context: Context, callback: RewardedAdListener) {
        val unitId = te.resolvedPrice ?: ""
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), te.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), te.adFormat)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), unitId)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), te.normalizedPrice)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), te.fallbackPrice)
        val manager = BidManager(readServerParameter(te), unitId)
        val adListener = rewardVideoListeners[unitId]
        if (adListener != null && isWithinTimeout(unitId, adListener.isAdShowing)) {
            logError(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(), byteArrayOf(),
                    StringBuilder(), unitId
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            callback.onRewardedAdFailedToShow(bundle, AdError3.error10010)
            return
        } else {
            val startTime = System.currentTimeMillis()
            manager.setBidListener(object : BidListennning {
                override fun onFailed(msg: String) {
                    val builder = StringBuilder()
                    builder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(unitId)
                    builder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    builder.append((System.currentTimeMillis() - startTime) / 1000)
                    val logMsg1 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, msg).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                    logError(logMsg1)
                    val logMsg2 = StringUtils.appendDecrypted(
                        byteArrayOf(), byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg)
                    )
                    callback.onRewardedAdFailedToShow(bundle, AdError3(-1, logMsg2))
                }

                override fun onSuccessed(result: BidResponsed) {
                    val responsed_results = result
                    val successLog = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - startTime) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ResponseLog.logFormatter.formatResponse(responsed_results)
                    logInfo(successLog)
                    getBidResponses(this@BidAdManager).put(unitId, responsed_results)
                    bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), responsed_results.getPrice().toDouble() / 1000)
                    bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), responsed_results.getPrice().toDouble())
                    val listener = RewardAdListener(callback, bundle)
                    listener.setCurrency(te.networkName)
                    getRewardVideoListeners(this@BidAdManager)[unitId] = listener
                    val logMsg2 = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString()
                    listener.log(logMsg2)

                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getBidKey(this@BidAdManager, te) + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitId)
                    val rvh = MBBidRewardVideoHandler(context.applicationContext, getBidKey(this@BidAdManager, te), unitId)
                    getRewardVideoHandlers(this@BidAdManager)[unitId] = rvh
                    rvh.setRewardVideoListener(listener)
                    rvh.loadFromBid(result.getBidToken())
                }
            })
            manager.bid()
        }
    }

    fun showBannerView(view: MBBannerView, group: ViewGroup?) {
        if (group != null) {
            group.visibility = View.VISIBLE
            view.visibility = View.VISIBLE
            view.onResume()
        }
    }
}
