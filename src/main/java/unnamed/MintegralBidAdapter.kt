package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBNativeHandler
import java.util.HashMap

class MintegralBidAdapter : BaseAdManager(), AdLoadListener, AdShowListener, AdBidContract, AdDisplayCallback,
    AdRewardListener {
    private val appIdKey: String
    private var interstitialHandlers: HashMap<String, MBBidNewInterstitialHandler> = hashMapOf()
    private val interstitialListeners: HashMap<String, InterstitialAdListener2>
    private var rewardVideoHandlers: HashMap<String, MBBidRewardVideoHandler> = hashMapOf()
    private var viewContainers: HashMap<String, ViewGroup> = hashMapOf()
    private val splashListeners: HashMap<String, SplashAdListener>

    override fun showInContext(adRequest: AdRequest2, context: Context, adContainer: ViewGroup?, layoutType: Int, callback: NativeAdCallback) {
        val adKey = adRequest.adKey ?: ""
        val unitKey = readServerParameter(adRequest)
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.adFormat)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.normalizedPrice)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.fallbackPrice)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)
        }
        val bidManager = BidManager(readServerParameter(adRequest), adKey)
        val t = System.currentTimeMillis()
        bidManager.setBidListener(object : BidListennning {
            override fun onSuccessed(info: BidResponsed) {
                extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), (info.price.toDouble()) / 1000)
                extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), info.price.toDouble())
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - t) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + BidLogFormatter.describe(info))
                bidResponses[adKey] = info
                adContainers[adKey] = createContainer(context, layoutType)
                hostContainers[adKey] = adContainer
                val listener = NativeListener2(callback, extras)
                listener.setNetworkName(adRequest.networkName)
                nativeListeners[adKey] = listener
                val handler = MBBidNativeHandler(MBNativeHandler.getNativeProperties(unitKey, adKey), context)
                handler.setAdListener(listener)
                nativeHandlers[adKey] = handler
                listener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adKey
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString()
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adContainer.toString()
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + layoutType)
                handler.bidLoad(info.bidToken)
            }

            override fun onFailed(reason: String?) {
                logError(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), reason)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append((System.currentTimeMillis() - t) / 1000)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                callback.onAdFailed(extras, AdError3(-1, StringUtils.appendDecrypted(byteArrayOf(), byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), reason))))
            }
        })
        bidManager.bid()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun loadBannerBid(adRequest: AdRequest2, context: Context, container: AdContainer) {
        val adKey = adRequest.adKey ?: ""
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.adFormat)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.normalizedPrice)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.fallbackPrice)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)
        }
        val bidRequest = BannerBidRequestParams(readServerParameter(adRequest), adKey, 320, 50)
        val manager = BidManager(bidRequest)
        val startTime = System.currentTimeMillis()
        manager.setBidListener(object : BidListennning {
            override fun onSuccessed(result: BidResponsed) {
                extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), (result.price.toDouble()) / 1000)
                extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), result.price.toDouble())
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - startTime) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + BidLogFormatter.describe(result))
                bidResponses[adKey] = result
                val bannerListener = BannerAdListenerImpl(container, extras)
                bannerListener.setRequestId(adRequest.networkName)
                bannerListeners[adKey] = bannerListener
                bannerListener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adKey
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString())
                val routeKey = readServerParameter(adRequest)
                logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), routeKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adKey).toString())
                val bannerView = MBBannerView(context)
                bannerViews[adKey] = bannerView
                bannerView.layoutParams = FrameLayout.LayoutParams(-1, -1)
                bannerView.setAllowShowCloseBtn(false)
                bannerView.setRefreshTime(30)
                bannerView.init(BannerSize(4, 0, 0), routeKey, adKey)
                bannerView.setBannerAdListener(bannerListener)
                bannerView.onPause()
                bannerView.loadFromBid(result.bidToken)
            }

            override fun onFailed(reason: String?) {
                logError(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), reason)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append((System.currentTimeMillis() - startTime) / 1000)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                container.onAdFailed(extras, AdError3(-1, StringUtils.appendDecrypted(byteArrayOf(), byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), reason))))
            }
        })
        manager.bid()
    }

    fun hideBanner(adView: MBBannerView?, adContainer: ViewGroup?) {
        if (adContainer == null) {
            return
        }
        adContainer.visibility = View.INVISIBLE
        if (adView == null) {
            return
        }
        adView.onPause()
        adView.visibility = View.INVISIBLE
    }

}
