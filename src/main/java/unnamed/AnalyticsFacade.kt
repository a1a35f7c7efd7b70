/*
 * Keeps one private AnalyticsManager and forwards most calls to it, alongside a readiness flag and
 * a start timestamp. init records the start time and starts the manager. configure and resume each
 * recompute the readiness flag through manager.isUsable. trackEvent looks up the entry for an
 * action, puts five named fields into it and sends it.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context

object AnalyticsFacade : ConstantsHolder {
    @SuppressLint("StaticFieldLeak")
    private val manager = AnalyticsManager()
    /**
     * Stays false until configure or resume sets it from manager.isUsable, and isReady reports it.
     */
    private var ready = false
    /**
     * Holds -1 until init runs, so getStartTime returns -1 before then.
     */
    private var startTime: Long = -1

    /**
     * Java callers reach the same object through this field or through getInstance.
     */
    @JvmField
    val instance: AnalyticsFacade = this

    fun init(applicationContext: Context) {
        startTime = System.currentTimeMillis()
        manager.start(applicationContext)
    }

    fun configure(appKey: String, appId: String, channel: String, sdkVersion: String, baseUrl: String, deviceId: String) {
        // Readiness is checked against the given appId before the manager receives the new
        // settings.
        ready = manager.isUsable(appId)
        manager.configure(appKey, appId, channel, sdkVersion, baseUrl, deviceId)
    }

    fun resume(context: Context) {
        manager.init(context)
        // Checked after manager.init, using the value getVersion reads from manager.getBaseUrl.
        ready = manager.isUsable(getVersion())
    }

    fun isReady(): Boolean = ready

    @JvmStatic
    fun getInstance(): AnalyticsFacade = this

    fun getAppKey(): String = manager.getDeviceId()

    fun getVersion(): String = manager.getBaseUrl()

    fun getPackageName(): String = manager.getBaseUrl()

    fun getAdId(): String = manager.getAppId()

    fun getSessionId(): String = manager.getSdkVersion()

    fun getDeviceKey(): String = manager.getChannel()

    fun getSdkVersion(): String = manager.getSdkVersion()

    fun getSdkBuild(): String = manager.getBaseUrl()

    fun getAppId(): String = manager.getAppId()

    fun getSdkKey(): String = manager.getDeviceId()

    fun setCallback(tokenHolder: AttJson) {
        manager.trackResult(tokenHolder)
    }

    fun notifyListener(handler: ConstantsHolder.Callback2, ignoreCache: Boolean) {
        manager.addListener(handler, ignoreCache)
    }

    fun addListener(handler: ConstantsHolder.Callback2) {
        manager.removeListener(handler)
    }

    fun getDeviceName(appContext: Context): String = manager.getDeviceName(appContext)

    fun getStartTime(): Long {
        return startTime
    }

    fun getEntry(eventName: String) = manager.getEntry(eventName)

    fun getCache(action: String) = manager.getEntry(action)

    /**
     * The action only selects the entry and is not put into the map, for example trackEvent("d1",
     * "click", …) writes device_id = d1 into the "click" entry.
     */
    fun trackEvent(deviceId: String, action: String, category: String, label: String, value: String, payload: String) {
        manager.getEntry(action).putAll(
            mapOf("device_id" to deviceId, "category" to category, "label" to label, "value" to value, "payload" to payload)
        ).send()
    }

    fun clearCache(context: Context) {
        manager.clearCache(context)
    }
}
