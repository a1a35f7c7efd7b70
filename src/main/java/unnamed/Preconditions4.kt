/*
 * Guard that throws an IronSource error when a condition fails.
 */
package unnamed

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.or

object Preconditions4 {
    @JvmStatic
    fun requireOrThrow(instance: com.ironsource.lv?, condition: Boolean, lazyError: () -> IronSourceError) {
        // lazyError runs only when the condition is false.
        if (!condition) {
            val e = lazyError.invoke()
            throw or(e)
        }
    }
}
