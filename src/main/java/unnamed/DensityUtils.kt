/*
 * Converts dp to whole pixels using the context's display density.
 */
package unnamed

import android.content.Context

class DensityUtils {

    companion object instance {
        fun dpToPx(context: Context, dp: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 rounds positive results to the nearest pixel: 3dp at density 1.5 gives
            // 4.5, which becomes 5.
            return (dp * scale + 0.5f).toInt()
        }
    }
}
