package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdCacheManager() : BaseAdManager(), LifecycleListener2, AdLoadListener, AdContainerListener, AdRewardCallback, AdPresenter {

    companion object

    private var nativeAds: HashMap<String?, PAGNativeAd?> = HashMap()
    private var containers: HashMap<String?, ViewGroup?> = HashMap()
    private var adViews: HashMap<String?, ViewGroup?> = HashMap()
    private val bannerListeners: HashMap<String?, BannerListener?> = HashMap()
    private val nativeListeners: HashMap<String?, NativeAdLoader?> = HashMap()

    override fun showInContext(adWrapper: BiddingAdWrapper, context: Context, container: ViewGroup?, position: Int, adCallback: AdCallback2) {
        val adUnitId = adWrapper.getResolvedPrice() ?: ""

        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdUnitId())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdFormat())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getNormalizedPrice())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getFallbackPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)

        containers[adUnitId] = container
        adViews[adUnitId] = inflateContainer(context, position)

        val nativeListener = NativeAdLoader(adCallback, bundle)
        nativeListeners[adUnitId] = nativeListener

        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + position)

        PAGNativeAd.loadAd(adUnitId, PAGNativeRequest(), nativeListener)
    }

    override fun loadBannerAd(adWrapper: BiddingAdWrapper, context: Context, adCallback: BannerCallback) {
        val adUnitId = adWrapper.getResolvedPrice() ?: ""

        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdUnitId())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdFormat())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getNormalizedPrice())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getFallbackPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)

        val appContext = context.getApplicationContext()

        // Create banner request with 320x50 size
        val bannerSize = PAGBannerSize.BANNER_W_320_H_50
        val bannerRequest = PAGBannerRequest(bannerSize)

        BannerListener(adCallback, bundle).apply {
            bannerListeners[adUnitId] = this
            errorReported = false
            slotId = adWrapper.getNetworkName()
            PAGBannerAd.loadAd(adUnitId, bannerRequest, this)
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appContext)
        }
    }

    fun renderNativeAd(container: ViewGroup, adUnitId: String, ad: PAGNativeAdData?, activity: Activity): ViewGroup? {
        if (ad == null) {
            return null
        }
        try {
            val clickViews: MutableList<View> = ArrayList()
            val allViews: MutableList<View> = ArrayList()

            // Set title
            val titleView: TextView? = container.findViewById(R.id.abc_nta_title)
            if (!TextUtils.isEmpty(ad.getTitle()) && titleView != null) {
                titleView.text = ad.getTitle()
                clickViews.add(titleView)
            }

            // Set description
            val bodyView: TextView? = container.findViewById(R.id.abc_nta_body)
            if (!TextUtils.isEmpty(ad.getDescription()) && bodyView != null) {
                bodyView.text = ad.getDescription()
                clickViews.add(bodyView)
            }

            // Set icon
            val iconView: ImageView? = container.findViewById(R.id.abc_nta_icon)
            val dislikeIcon: ImageView? = container.findViewById(R.id.abc_pangle_dislike)
            if (iconView != null && ad.getIcon().imageUrl.isNotEmpty()) {
                ImageLoader.with(activity).load(ad.getIcon().imageUrl).into(iconView)
                clickViews.add(iconView)
            }

            // Set call to action
            val ctaButton: Button? = container.findViewById(R.id.abc_nta_cta)
            if (ctaButton != null) {
                clickViews.add(ctaButton)
                allViews.add(ctaButton)
                ctaButton.text = ad.getButtonText()
            }

            // Add AdLogo view
            val adLogoView = ad.getAdLogoView() as ImageView?
            if (adLogoView != null) {
                val converter = DensityUtils.Converter
                val logoParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                    converter.dpToPx(activity.applicationContext, 10f),
                    converter.dpToPx(activity.applicationContext, 10f)
                )
                container.addView(adLogoView, logoParams)
            }

            // Add video/image view
            val mediaContainer: ViewGroup? = container.findViewById(R.id.abc_nta_mvcon)
            if (mediaContainer != null) {
                if (ad.getMediaView() != null) {
                    mediaContainer.addView(ad.getMediaView())
                }
                clickViews.add(mediaContainer)
                allViews.add(mediaContainer)
            }

            allViews.add(container)

            // Register for interaction
            nativeAds[adUnitId]?.registerViewForInteraction(container, clickViews, allViews, dislikeIcon, nativeListeners[adUnitId])
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (error: Exception) {
            logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ErrorMessages.getMessageOrDefault(error))
        }
        return container
    }

    override fun initialize(request: AdLoadRequest, context: Context?, listener: Component.AdEventListener) {
        // If already initialized - return immediately
        if (PAGSdk.isInitSuccess()) {
            listener.onResult(1)
            return
        }
        // Get app ID from server parameters
        val appId = request.getServerParameters().getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: ""
        if (appId.isEmpty()) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onResult(0)
            return
        }
        val appContext = if (context != null) context.getApplicationContext() else internalContext

        PAGSdk.init(
            appContext,
            PAGConfig.Builder().appId(appId)
                .appIcon(getAppIcon(appContext!!))
                .debugLog(Logger2.isEnabled())
                .supportMultiProcess(false)
                .setChildDirected(0).build(),
            object : PAGSdk.PAGInitCallback {
                override fun success() {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getSdkVersion())
                    listener.onResult(1)
                }

                override fun fail(code: Int, error: String?) {
                    listener.onResult(0)
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + code + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getSdkVersion())
                }
            })
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appId + "]")
    }
}
