package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.widget.MBAdChoice

class BidAdManager : CachedTaskBase(),
    LifecycleListener2,
    AdLoadListener,
    AdRewardCallback,
    AdContainerListener,
    AdPresenter {

    private var rewardVideoHandlers = HashMap<String, MBBidRewardVideoHandler>()
    private var interstitialHandlers = HashMap<String, MBBidNewInterstitialHandler>()
    private var splashHandlers = HashMap<String, MBSplashHandler>()
    private var bidResponses = HashMap<String, BidResponsed>()
    private var bannerViews = HashMap<String, MBBannerView>()

    private val appIdKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val appId: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val unitId: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val rewardVideoListeners = HashMap<String, RewardAdListener>()
    private val interstitialListeners = HashMap<String, InterstitialListener>()
    private val splashListeners = HashMap<String, SplashLoadListener>()
    private var nativeHandlers = HashMap<String, MBBidNativeHandler>()

    private var bannerContainer: ViewGroup? = null

    private var bannerContainers = HashMap<String, ViewGroup>()

    override fun initialize(config: AdapterConfig, context: Context?, callback: MediationAdapter.InitCallback) {
        val sdkManager = AdSdkManager
        if (sdkManager.isInitialized()) {
            callback.onInitResult(1)
            return
        }
        sdkManager.addInitListener(object : SdkInitListener {
            override fun onSuccess() {
                this@BidAdManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                callback.onInitResult(1)
            }

            override fun onFailure(error: String) {
                val builder = StringBuilder()
                this@BidAdManager.logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, error)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
                callback.onInitResult(0)
            }
        })
        val applicationContext: Context? = if (context != null) {
            context.getApplicationContext()
        } else {
            getContext()
        }
        val serverParameters = config.getServerParameters()
        val idParam = serverParameters.getString(appIdKey) ?: ""
        val keyParam = serverParameters.getString(appId) ?: ""
        sdkManager.init(applicationContext!!, getTag(), idParam, keyParam)
    }

    fun renderNativeAd(
        campaign: Campaign,
        handler: MBBidNativeHandler,
        group: ViewGroup,
        context: Context
    ): ViewGroup {
        try {
            val iconView = group.findViewById<ImageView>(R.id.abc_nta_icon)
            val mediaView = group.findViewById<MBMediaView>(R.id.abc_nta_mbm)
            val adChoice = group.findViewById<MBAdChoice>(R.id.abc_nta_mbc)
            val ctaView: TextView? = group.findViewById<Button>(R.id.abc_nta_cta)
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        + campaign.getAdchoiceSizeHeight() + "/" + campaign.getAdchoiceSizeWidth()
            )
            adChoice.setCampaign(campaign)
            mediaView.setNativeAd(campaign)
            if (ctaView != null) {
                ctaView.setText(campaign.getAdCall())
            }
            if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                ImageLoader.with(context).load(campaign.getImageUrl()).into(iconView)
                handler.registerView(group, campaign)
            }
            val titleView = group.findViewById<TextView>(R.id.abc_nta_title)
            titleView.setText(campaign.getAppName())
            val clickViews = ArrayList<View>()
            clickViews.add(group)
            clickViews.add(titleView)
            handler.registerView(group, clickViews, campaign)
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ErrorFormatter.stackTraceOf(e))
        }
        return group
    }

    override fun onReady(c: AdEvent) {
        val oo: PriceInfo? = c.getPriceInfo()
        var sequence: String? = oo?.getRequest()?.getTrackerName()
        if (sequence == null) {
            sequence = ""
        }
        if (sequence.length > 0) {
            val responsed = bidResponses.get(sequence)
            if (responsed != null) {
                responsed.sendLossNotice(
                    getContext(), BidLossCode.bidPriceNotHighest()
                )
            }
        } else {
            AdSdkManager2.logWarning(
                getTag(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + c.getPriceInfo()
            )
        }
    }

    override fun loadSplashBid(wrapper: BiddingAdWrapper, context: Context, requestListener: AdRequestListener) {
        val key: String = wrapper.getResolvedPrice() ?: ""
        val extras = Bundle()
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            wrapper.getAdUnitId()
        )
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            wrapper.getAdFormat()
        )
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            key
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            wrapper.getNormalizedPrice()
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            wrapper.getFallbackPrice()
        )
        // A listener already cached for this key is reused instead of bidding again
        var splashListener: SplashLoadListener? = splashListeners.get(key)
        val existing = splashListener
        if (existing != null && isWithinTimeout(key, existing.isShown())) {
            val builder = StringBuilder()
            logError(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, key)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            requestListener.onRequestFailed(extras, AdError3.error10010)
            return
        }
        val manager = BidManager(SplashBidRequestParams(readServerParameter(wrapper), key))
        val startTime = System.currentTimeMillis()
        val capturedKey = key
        manager.setBidListener(object : BidListennning {
            override fun onFailed(s1: String) {
                val builder1 = StringBuilder()
                this@BidAdManager.logError(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, s1)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(capturedKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
                val builder2 = StringBuilder()
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append((System.currentTimeMillis() - startTime) / 1000)
                val builder3 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder2, s1)
                val s2 = StringUtils.appendDecrypted(byteArrayOf(), byteArrayOf(), builder3)
                requestListener.onRequestFailed(extras, AdError3(-1, s2))
            }

            override fun onSuccessed(responsed: BidResponsed) {
                this@BidAdManager.logInfo(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - startTime) / 1000
                            + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + AdSdkManager.describeBid(
                        responsed
                    )
                )
                val priceKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                val price = responsed.getPrice()
                extras.putDouble(priceKey, price!!.toDouble() / 1000)
                val priceKey2 = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                val price1 = responsed.getPrice()
                extras.putDouble(priceKey2, price1!!.toDouble())
                splashListener = SplashLoadListener(requestListener, extras)
                val element = splashListener
                checkNotNull(element)
                element.setBidToken(wrapper.getNetworkName())
                val map = getSplashListeners(this@BidAdManager)
                val element1 = splashListener
                checkNotNull(element1)
                map.put(capturedKey, element1)
                getBidResponses(this@BidAdManager).put(capturedKey, responsed)
                val handler = MBSplashHandler(getBidKey(this@BidAdManager, wrapper), capturedKey, true, 5)
                handler.setSupportZoomOut(false)
                this@BidAdManager.logInfo(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getBidKey(this@BidAdManager, wrapper) + StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + capturedKey
                )
                val element2 = splashListener
                checkNotNull(element2)
                element2.log(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString()
                )
                handler.setSplashLoadListener(splashListener)
                handler.preLoadByToken(responsed.getBidToken())
                getSplashHandlers(this@BidAdManager).put(capturedKey, handler)
            }
        })
        manager.bid()
    }

    companion object {
        private var instance: BidAdManager? = null
    }
}
