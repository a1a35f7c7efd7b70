/*
 * Holds two ad-unit callback hooks with empty bodies, so calling either one has no effect on the
 * ad unit or the callback passed in.
 */
package unnamed

import com.ironsource.m2
import com.ironsource.t1

object AdUnitCallbacks {
    // No-op
    fun validateCallback(
        adUnit: m2?,
        adUnitCallback: t1
    ) {
    }

    // No-op
    fun onAdReady(
        adUnit: m2?
    ) {
    }
}
