package unnamed

import android.os.Bundle

interface AdBridge {
    fun loadBannerAd(adUnitId: String, options: Bundle?, callback: AdError4)
    fun loadInterstitialAd(adUnitId: String, options: Bundle?, callback: AdError4, failureCallback: FailureListener)
    fun loadRewardedAd(adUnitId: String, options: Bundle?, callback: AdError4, failureCallback: AdError2)
    fun loadNativeAd(adUnitId: String, options: Bundle?, callback: AdError4, failureCallback: AdError2)

    fun showBannerAd(adUnitId: String, options: Bundle?, callback: AdError4)
    fun showInterstitialAd(adUnitId: String, options: Bundle?, callback: AdError4)
    fun showRewardedAd(adUnitId: String, options: Bundle?, callback: AdError4, failureCallback: AdEvent?)

    // Does nothing unless overridden.
    fun registerCallback(callback: AdError4) {
    }

    fun setListener(adUnitId: String, callback: AdError4)

    fun destroy()
}
