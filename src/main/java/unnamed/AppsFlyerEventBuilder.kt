/*
 * Collects event parameters in a mutable map through chained calls, each returning this. send()
 * then passes them with the constructor's event name to AppsFlyer's logEvent. A later value for
 * the same key overwrites the earlier one.
 */
package unnamed

import android.content.Context
import com.appsflyer.AppsFlyerLib
import okhttp3.internal.connection.StringFog

internal class AppsFlyerEventBuilder(
    private val context: Context?,
    private val eventName: String
) : EventBuilder.Scoped {

    private val params = mutableMapOf<String, Any?>()

    override fun put2(key: String, value: String?): EventBuilder {
        // Empty keys and null values are skipped here.
        if (key.isNotEmpty() && value != null) {
            params[key] = value
        }
        return this
    }

    /**
     * Unlike put2, entries are copied as given, null values and empty keys included.
     */
    override fun putAll(params: Map<String, Any?>?): EventBuilder {
        if (params.isNullOrEmpty()) return this
        for ((key, value) in params) {
            this.params[key] = value
        }
        return this
    }

    override fun putDouble(d: Double): EventBuilder {
        params[StringFog.decrypt(byteArrayOf(), byteArrayOf())] = d
        params[StringFog.decrypt(byteArrayOf(), byteArrayOf())] = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        return this
    }

    /**
     * The map is not cleared, so repeated calls resend the same parameters.
     */
    override fun send() {
        AppsFlyerLib.getInstance().logEvent(context, eventName, params)
    }
}
