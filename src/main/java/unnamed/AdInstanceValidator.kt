/*
 * Exposes three JVM-static entry points taking a nullable session plus a native, fullscreen or
 * banner instance; every body is empty, so calls change nothing.
 */
package unnamed

import com.ironsource.id
import com.ironsource.j0
import com.ironsource.x5
import com.ironsource.xm

object AdInstanceValidator {

    // No-op.
    @JvmStatic
    fun validateNativeAd(session: j0?, nativeAdInstance: xm) {
    }

    // No-op.
    @JvmStatic
    fun validateFullscreenAd(session: j0?, fullscreenAdInstance: id) {
    }

    // No-op.
    @JvmStatic
    fun validateBannerAd(session: j0?, bannerAdInstance: x5) {
    }
}
