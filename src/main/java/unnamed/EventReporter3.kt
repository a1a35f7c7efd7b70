/*
 * Reports ad bid and revenue events to analytics and adds one config value to a device-info text
 * report. appName is read once, when the object initializes, and is then used in both the log text
 * and the config key. reportEvent logs every field and then sends bidPrice under eventName.
 * logBundle sends each Bundle entry under that same eventName.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.bytedance.sdk.openadsdk.core.cache.StringFog

object EventReporter3 {
    private val appName: String = AppInfo.getInstance().appName
    @JvmField
    val eventName = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    fun appendDeviceInfo(context: Context, builder: StringBuilder) {
        // config is null when the loader returns nothing or the nested object is missing, and in
        // that case the line gets a null value.
        val config = JsonConfigLoader.getConfig(context)?.optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // The key is appName with a fixed substring removed and a fixed suffix added. The same key
        // both labels the line and looks up its value.
        val key = "${appName.replace(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}"
        DeviceReport.appendLine(
            builder,
            "$key:",
            config?.optString(key)
        )
    }

    fun reportEvent(wrapperApp: String, bidPrice: Double, adLoadFailCode: String, fillFail: String, msg: String) {
        Logger2.debug(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            appName +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    wrapperApp +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    bidPrice +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    adLoadFailCode +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    fillFail +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    msg
        )
        AnalyticsFacade.getEntry(eventName).putDouble(bidPrice).send()
    }

    fun logEvent(format: String) {}

    // The adapters' impression revenue (AnalyticsEventLogger), to attribution as the same revenue event.
    fun logBundle(bundle: Bundle) {
        AnalyticsFacade.getEntry(eventName).putAll(bundle.keySet().associateWith { bundle.get(it) }).send()
    }
}
