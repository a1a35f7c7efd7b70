package unnamed

import android.annotation.SuppressLint
import android.content.Context

object AnalyticsFacade : ConstantsHolder {
    @SuppressLint("StaticFieldLeak")
    private val manager = AnalyticsManager()
    private var ready = false
    private var startTime: Long = -1

    override fun init(applicationContext: Context) {
        startTime = System.currentTimeMillis()
        manager.start(applicationContext)
    }

    override fun configure(appKey: String, appId: String, channel: String, sdkVersion: String, baseUrl: String, deviceId: String) {
        ready = manager.isUsable(appId)
        manager.configure(appKey, appId, channel, sdkVersion, baseUrl, deviceId)
    }

    override fun resume(context: Context) {
        manager.init(context)
        ready = manager.isUsable(getVersion())
    }

    fun isReady(): Boolean = ready

    override fun getAppKey(): String = manager.deviceId

    override fun getVersion(): String = manager.baseUrl

    override fun getAdId(): String = manager.appId

    override fun getSessionId(): String = manager.sdkVersion

    override fun getDeviceKey(): String = manager.channel

    override fun setCallback(tokenHolder: ReportError) {
        manager.trackResult(tokenHolder)
    }

    override fun notifyListener(handler: ConstantsHolder.Callback2, ignoreCache: Boolean) {
        manager.addListener(handler, ignoreCache)
    }

    override fun addListener(handler: ConstantsHolder.Callback2) {
        manager.removeListener(handler)
    }

    override fun getDeviceName(appContext: Context): String = manager.getDeviceName(appContext)

    fun getStartTime(): Long {
        return startTime
    }

    override fun getEntry(eventName: String) = manager.getEntry(eventName)

    override fun getCache(action: String) = manager.getCache(action)

    override fun clearCache(context: Context) {
        manager.clearCache(context)
    }
}
