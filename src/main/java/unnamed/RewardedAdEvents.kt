/*
 * Gives LevelPlay rewarded-ad callbacks static entry points that do nothing with their arguments.
 */
package unnamed

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

/**
 * 激励广告回调的空实现
 */
object RewardedAdEvents {

    @JvmStatic
    fun onAdOpened(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun onAdRewarded(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun onAdClosed(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun onAdShowFailed(listener: LevelPlayRewardedAdListener?, error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
    }


}
