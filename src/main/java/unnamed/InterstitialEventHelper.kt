/*
 * Offers static entry points shaped like interstitial listener callbacks, and none of them does
 * anything. Each takes the listener, which may be null, and the ad info (plus the error for show
 * failures). It returns without reading them.
 */
package unnamed

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

/**
 * No-op handlers for interstitial listener callbacks.
 */
object InterstitialEventHelper {

    @JvmStatic
    fun onAdOpened(inter: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun onAdShowFailed(inter: LevelPlayInterstitialAdListener?, error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun onAdClosed(inter: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun onAdShowSucceeded(inter: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {
    }
}
