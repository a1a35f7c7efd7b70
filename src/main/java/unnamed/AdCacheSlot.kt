package unnamed

import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import kotlin.LazyThreadSafetyMode

/**
 * Tracker for a single slot that hands its events to a lazily created [AdSlotController].
 */
class AdCacheSlot(context: Context, private val slotId: String) :
    BaseTracker(context, slotId, Vendor.current()) {

    // Created on first use from the key, the current vendor, this class name and the context's logger.
    private val helper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        AdSlotController(
            key,
            Vendor.current(),
            javaClass.simpleName,
            SdkManager2.get(context).core
        )
    }

    init {
        // Reports a tracker created without a key.
        if (TextUtils.isEmpty(key)) {
            Logger.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Sends an event through the helper.
     *
     * @param params The event parameters, can be null.
     */
    fun logEvent(params: Map<String, Any>?) {
        if (params != null) {
            helper.send(context, params)
        } else {
            helper.send(context)
        }
    }


    /**
     * Calls [logClassName] and then updates the helper with its default argument.
     */
    fun reset() {
        this.logClassName()

        helper.update(context)
    }

    /**
     * Asks the helper to check the given settings.
     *
     * @param settings The settings to be checked, can be null.
     * @return The helper's result.
     */
    fun hasCachedEvent(settings: Map<String, Any>?): Boolean {
        return if (settings != null) helper.check(context, settings) else helper.check(context)
    }

    /** AdViewManager's name for [hasCachedEvent]. */
    fun canShow(settings: Map<String, Any>?): Boolean = hasCachedEvent(settings)

    /**
     * Registers a listener with the helper for the current vendor.
     *
     * @param callback The callback to be registered.
     */
    fun registerListener(callback: AdCallback) {
        helper.add(Vendor.current(), callback)
    }

}

// The slot's name for the ad core's log (AdSdkManager2.Log2).
typealias Logger = AdSdkManager2.Log2

fun AdSdkManager2.Log2.log(message: String) = logInfo(message)
