/*
 * Defines the contract an ad backend implements to load and show banner, interstitial, rewarded
 * and native ads by ad unit id, reporting through AdData2 callbacks. Every load except the banner
 * one, and the rewarded show, also takes a second callback, which is nullable only for the
 * rewarded show.
 */
package unnamed

import android.os.Bundle

interface AdBridge {
    fun loadBannerAd(adUnitId: String, options: Bundle?, callback: AdData2)
    fun loadInterstitialAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: EarnedReward)
    fun loadRewardedAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: AdError2)
    fun loadNativeAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: AdError2)

    fun showBannerAd(adUnitId: String, options: Bundle?, callback: AdData2)
    fun showInterstitialAd(adUnitId: String, options: Bundle?, callback: AdData2)
    fun showRewardedAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: AdEvent?)

    // Does nothing unless overridden.
    fun registerCallback(callback: AdData2) {
    }

    fun setListener(adUnitId: String, callback: AdData2)

    fun destroy()
}
