/*
 * Provider contract: report takes an AdEvent2, and getCacheAge needs a Context.
 */
package unnamed

import android.content.Context

interface AdInfoProvider {
    fun report(y: AdEvent2)

    fun getCacheAge(context: Context): Long

    fun getVersion(): String

    fun isEnabled(): Boolean
}
