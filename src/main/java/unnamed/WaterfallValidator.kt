/*
 * Provides two Java-static hooks for checking a waterfall and a single instance; both return Unit
 * at once and ignore every argument, so calling them has no effect.
 */
package unnamed

import com.ironsource.a0
import com.ironsource.qk
import com.ironsource.xo

/**
 * Waterfall validation hooks; both intentionally do nothing.
 */
object WaterfallValidator {

    @JvmStatic
    fun validateWaterfall(iProviderAdapter: xo?, waterfallInstances: List<a0>, winnerInstance: a0) = Unit

    @JvmStatic
    fun validateInstance(
        iProviderAdapter: xo?,
        instance: a0,
        placementLevelCappingStatus: String?,
        publisherDataHolder: qk
    ) = Unit
}
