/*
 * Exposes a Java-static hook over LevelPlay ad info whose body does nothing.
 */
package unnamed

import com.ironsource.n2
import com.unity3d.mediation.LevelPlayAdInfo

object AdInfoUtils {
    @JvmStatic
    fun validateAdInfo(adPlatform: n2?, adInfo: LevelPlayAdInfo) {
        // No-op.
    }
}
