/*
 * Two static ad event handlers, one for an ad being shown and one for changed ad info; both bodies
 * are empty.
 */
package unnamed

import com.unity3d.mediation.LevelPlayAdInfo

internal object AdEventHandlers {
    @JvmStatic
    fun onAdShown(ad: com.ironsource.od) {
    }

    @JvmStatic
    fun onAdInfoChanged(ad: com.ironsource.od, adInfo: LevelPlayAdInfo) {
    }
}
