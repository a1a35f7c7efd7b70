package unnamed

import android.content.Context

/** The attribution tracker behind AnalyticsFacade; its events go out through AppsFlyer. */
class AnalyticsManager : BaseTracker2() {
    override fun createRequest(): EventBuilder = getEntry(getTag())

    override fun onConfigLoaded() {
        // the settings read back need nothing more before the first record is submitted
    }

    fun start(context: Context) {
        if (getContext() == null) init(context)
    }

    fun getDeviceName(context: Context): String = getDeviceId()

    fun getEntry(eventName: String): EventBuilder = AppsFlyerEventBuilder(getContext(), eventName)

    /** Sends the attribution record still held. */
    fun clearCache(context: Context) {
        AttributionManager.getWorker()?.flush()
    }
}
