package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import kotlin.jvm.internal.Ref

class AdCacheManager private constructor(sdkManager: SdkManager2) :
    CachedTaskBase(sdkManager),
    LifecycleListener2,
    AdLoadListener,
    AdContainerListener,
    AdRewardCallback,
    AdPresenter {

    private var rewardedAds = HashMap<String, PAGRewardedAd?>()
    private var interstitialAds = HashMap<String, PAGInterstitialAd?>()
    private var appOpenAds = HashMap<String, PAGAppOpenAd?>()
    private var bannerAds = HashMap<String, PAGBannerAd?>()
    private var nativeAds = HashMap<String, PAGNativeAd?>()
    private var bannerContainers = HashMap<String, ViewGroup?>()
    private var containers = HashMap<String, ViewGroup?>()
    private var adViews = HashMap<String, ViewGroup?>()

    private val rewardedListeners = HashMap<String, RewardedListener?>()
    private val interstitialListeners = HashMap<String, EventManager?>()
    private val appOpenListeners = HashMap<String, AppOpenListener?>()
    private val bannerListeners = HashMap<String, BannerAdListener2?>()
    private val nativeListeners = HashMap<String, NativeAdListener?>()

    private fun reportAdEvent(
        name: String,
        value: Double?,
        source: String?,
        extra: String?,
        flag: Boolean,
    ) {
        // Missing or non-positive values are reported as 0.0
        val validVal = if (value == null || value <= 0.0) 0.0 else value
        val ecpmEvent = EcpmReport()
        ecpmEvent.setName(name)
        ecpmEvent.setValue(validVal)
        ecpmEvent.setSource(source)
        ecpmEvent.setType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        ecpmEvent.setMode(
            if (flag) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
        )
        ecpmEvent.setExtra(extra)
        AdReportManager
            .getInstance()
            .report(ecpmEvent)
    }

    private fun inflateContainer(context: Context, id: Int): ViewGroup? {
        return try {
            val inflater = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as LayoutInflater
            val rawContainer: View = inflater.inflate(id, null)
            rawContainer as ViewGroup
        } catch (t: Exception) {
            null
        }
    }

    override fun loadInterstitial(
        adWrapper: BiddingAdWrapper,
        context: Context,
        callback: InterstitialAdListener,
    ) {
        val adKey: String = adWrapper.getResolvedPrice() ?: ""

        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdUnitId())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getAdFormat())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getNormalizedPrice())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.getFallbackPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)

        val last = interstitialListeners[adKey]
        if (last != null && isWithinTimeout(adKey, last.loadTimestamp())) {
            val builder = StringBuilder()
            logError(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, adKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            callback.onInterstitialAdLoadFailed(bundle, AdError3.error10003)
            return
        }

        val listener = EventManager(callback, bundle)
        listener.setNetworkName(adWrapper.getNetworkName())
        interstitialListeners[adKey] = listener

        listener.setLoaded(false)
        val builder = StringBuilder()
        listener.setLogMessage(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, adKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context).toString()
        )
        PAGInterstitialAd.loadAd(adKey, PAGInterstitialRequest(), listener)
    }

    companion object {
        private var instance: AdCacheManager? = null

        /**
         * Applies visibility state changes and toggles view presence.
         */
        private fun trackViewVisibility(
            viewWasVisible: Ref.BooleanRef,
            view: ViewGroup,
            cacheManager: AdCacheManager,
            target: View,
        ) {
            if (!viewWasVisible.element && view.visibility == View.VISIBLE) {
                cacheManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + target.hashCode())
                viewWasVisible.element = true
                cacheManager.showBannerView(target, view)
                return
            }

            if (viewWasVisible.element && (view.visibility == View.INVISIBLE || view.visibility == View.GONE)) {
                cacheManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + target.hashCode())
                viewWasVisible.element = false
                cacheManager.hideViews(target, view)
            }
        }

        /**
         * Applies visibility state changes and toggles view presence.
         */
        private fun applyVisibilityChange(
            cacheManager: AdCacheManager,
            view: ViewGroup,
            target: View,
            shouldShow: Boolean,
        ) {
            if (shouldShow) {
                cacheManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (view.visibility == View.VISIBLE) {
                    cacheManager.showBannerView(target, view)
                }
            } else {
                cacheManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (view.visibility == View.INVISIBLE) {
                    cacheManager.hideViews(target, view)
                }
            }
        }
    }
}
