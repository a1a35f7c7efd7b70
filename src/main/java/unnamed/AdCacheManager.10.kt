package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdCacheManager : CachedTaskBase(),
    LifecycleListener2, AdLoadListener,
    AdContainerListener, AdRewardCallback, AdPresenter {

    private val rewardedAds = HashMap<String, PAGRewardedAd>()
    private val interstitialAds = HashMap<String, PAGInterstitialAd>()
    private val bannerAds = HashMap<String, PAGBannerAd>()
    private val nativeAds = HashMap<String, PAGNativeAd>()
    private val bannerContainers = HashMap<String, ViewGroup>()
    private val containers = HashMap<String, ViewGroup>()
    private val adViews = HashMap<String, ViewGroup>()

    // Loads an app-open ad, logs its lifecycle and reports show and dismissal to the listener.
    inner class AppOpenLoader(
        private val listener: AdRequestListener,
        val extras: Bundle
    ) : PAGAppOpenAdLoadListener {

        var ready = false
            private set
        var payload: Any? = null
            private set
        var shown = false
        private var errorReported = false
        private var adUnitId: String = ""
        private var slotId: String = ""
        private var appKey: String = ""
        var bidToken: String = ""
        private var price: Double? = null

        init {
            slotId = extras.getString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), ""
            )
            appKey = extras.getString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), "")
            price = AdUtils.readDouble(
                byteArrayOf(), byteArrayOf(),
                extras
            )
            adUnitId = extras.getString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), "")

            // Store the mapped ad unit id back into the request extras
            extras.putString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                StringEncoder.getMapping(adUnitId))
        }

        override fun onError(code: Int, message: String) {
            if (!errorReported) {
                val error = AdError3(
                    code,
                    message
                )

                log(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + error)
                listener.onLoadFailed(extras, error)
                errorReported = true
            }
        }

        fun log(message: String) {
            logInfo(
                LogBuilder3.begin('[')
                    .append(appKey)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(slotId)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(AdNetworkState.current())
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(adUnitId)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(message).toString()
            )
        }

        override fun onAdLoaded(ad: PAGAppOpenAd?) {
            getAppOpenAds(this@AdCacheManager).put(adUnitId, ad)
            ad?.apply {
                setAdInteractionListener(object : PAGAppOpenAdInteractionListener {
                    override fun onAdClicked() {
                        log(StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + ad.toString())
                        listener.onClicked(this@AppOpenLoader.extras)
                    }

                    override fun onAdDismissed() {
                        log(StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + ad.toString())
                        onDismiss()
                    }

                    override fun onAdShowed() {
                        log(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                            + ad.toString()
                        )
                        shown = true
                        recordCallTime(
                            adUnitId
                        )
                        listener.onShown(extras)

                        reportBannerShow(this@AdCacheManager,
                            slotId, price,
                            AdNetworkState.current().sourceName(), bidToken, ready)
                    }

                    private fun onDismiss() {
                        shown = false

                        listener.onDismissed(this@AppOpenLoader.extras)
                    }
                })
            }
            log(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + ad)
            listener.onLoaded(extras)
        }
    }
}
