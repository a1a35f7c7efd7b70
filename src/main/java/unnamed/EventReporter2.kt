/*
 * Connects the listener interface to ReportParser and AdConfig: matching events are posted to the
 * store, a matching key returns the store's session id, and timeout responses are forwarded as
 * events.
 */
package unnamed

import okhttp3.internal.connection.StringFog

class EventReporter2 : EventListener2 {
    private val store = ReportParser()

    init {
        // Does nothing when AdConfig.eventListener is null; the callback's event is not passed on,
        // eventNameB and 0 are sent instead.
        TimeoutManager.addResponseListener { event, json, _, _ ->
            AdConfig.eventListener?.onEvent(eventNameB, 0, json.toString())
        }
    }

    override fun recordEvent(event: String, num: Int, flag: Boolean, value: String?) {
        if (eventNameA.equals(event, ignoreCase = true)) {
            store.postReport(value, num)
        }
    }

    /**
     * Any other key, null included, returns null whatever def holds.
     */
    override fun getString(key: String?, num: Int, def: String?): String? {
        if (eventNameC.equals(key, ignoreCase = true)) {
            return store.getSessionId()
        }
        return null
    }

    companion object {
        private val eventNameA = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        private val eventNameB = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        private val eventNameC = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }
}
