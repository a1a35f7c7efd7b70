/*
 * Forwards ad lifecycle callbacks for one slot to the global event listener, tagging each event
 * with the slot id given at construction. Events are dropped when no listener is set, and
 * onRequestStart reports nothing.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

class AdEventReporter3(private val slotId: Int) : AdCallback {

    override fun onRequestStart(adContext: AdContext, error: AdError2, extra: String) {}

    override fun reportIndex(i: Int) {
        // Only this event carries a payload: a one-field JSON object holding the index; the other
        // events send an empty string.
        AdConfig.eventListener?.onEvent(
            AdConstants.REPORT_INDEX, slotId, JSONObject().put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), i).toString()
        )
    }

    override fun onLoadFail(adContext: AdContext, error: AdError2, extra: String) {
        AdConfig.eventListener?.onEvent(AdConstants.LOAD_FAIL, slotId, "")
    }

    override fun onLoaded(adContext: AdContext, extra: String) {
        AdConfig.eventListener?.onEvent(AdConstants.LOADED, slotId, "")
    }

    override fun onShow(adContext: AdContext, extra: String) {
        AdConfig.eventListener?.onEvent(AdConstants.SHOW, slotId, "")
    }

    override fun onClick(adContext: AdContext, extra: String) {
        AdConfig.eventListener?.onEvent(AdConstants.CLICK, slotId, "")
    }

    override fun onClose(adContext: AdContext, extra: String) {
        AdConfig.eventListener?.onEvent(AdConstants.CLOSE, slotId, "")
    }
}
