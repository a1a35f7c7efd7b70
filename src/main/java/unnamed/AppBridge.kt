/*
 * Answers keyed lookups and events for an EventListener2 caller, and receives activity lifecycle
 * callbacks. String and boolean lookups compare the key, ignoring case, against keys read from
 * StringTable or AdConstants. A match returns a value from AnalyticsFacade.instance, and an
 * unmatched key returns null. The numeric, object and JSON members pass this bridge to JsonParams
 * helpers. Lifecycle callbacks go to ActivityLifecycleDelegate, except onActivityDestroyed, which
 * stores the activity and its application context.
 */
package unnamed

import android.app.Activity
import android.content.Context
import org.json.JSONObject

class AppBridge : EventListener2, ActivityLifecycleObserver {

    private val keyPrimary: String = StringTable.getEntry07()
    private val keyEmpty: String = StringTable.getEntry28()
    private val keyVersion: String = StringTable.getEntry03()
    private val keyEnabled: String = StringTable.getEntry13()
    private val keyMode: String = StringTable.getEntry34()
    private var activity: Activity? = null
    private var appContext: Context? = null
    private val keyShow: String = StringTable.getEntry42()
    private val keyHide: String = StringTable.getEntry20()
    private val keyAppId: String = StringTable.getEntry31()

    /**
     * Shared listener handed to AnalyticsFacade. On completion it sends appIdKey with index 1 and
     * an empty string to AdConfig.eventListener, and does nothing when that listener is null.
     */
    private val callback: ConstantsHolder.Callback2 = object : ConstantsHolder.Callback2 {
        override fun onComplete() {
            val callback = AdConfig.eventListener
            callback?.onEvent(appIdKey, 1, "")
        }
    }

    /**
     * Only the show and hide keys act; index, flag and extra are not read, and any other key is
     * ignored. Show passes the shared callback to notifyListener with true, and hide registers
     * that same callback through addListener.
     */
    override fun recordEvent(key: String, index: Int, flag: Boolean, extra: String?) {
        if (key.equals(keyShow, true)) {
            AnalyticsFacade.instance.notifyListener(callback, true)
        } else if (key.equals(keyHide, true)) {
            AnalyticsFacade.instance.addListener(callback)
        }
    }

    /**
     * Keys are checked in order and the first match wins, so if two key strings are equal ignoring
     * case, the earlier branch answers. Unmatched keys give null, and index and extra are not
     * read.
     */
    override fun getString(key: String, index: Int, extra: String?): String? {
        if (key.equals(keyEmpty, true)) {
            return ""
        } else if (key.equals(keyVersion, true)) {
            return AnalyticsFacade.instance.getAdId()
        } else if (key.equals(keyEnabled, true)) {
            return AnalyticsFacade.instance.getDeviceKey()
        } else if (key.equals(keyMode, true)) {
            return AnalyticsFacade.instance.getSessionId()
        } else if (key.equals(AdConstants.versionKey, true)) {
            return AnalyticsFacade.instance.getVersion()
        } else if (key.equals(AdConstants.sessionIdKey, true)) {
            return AnalyticsFacade.instance.getSessionId()
        }
        return null
    }

    /**
     * Only keyPrimary is answered, with AnalyticsFacade readiness; every other key yields null.
     */
    override fun getBoolean(key: String, index: Int, extra: String?): Boolean? {
        if (key.equals(keyPrimary, true)) {
            return AnalyticsFacade.instance.isReady()
        }
        return null
    }

    /**
     * Exposes keyAppId; the completion callback above sends this key.
     */
    val appIdKey: String
        get() = keyAppId

    /**
     * Each typed getter forwards the key, index and extra unchanged to JsonParams, with this
     * bridge as the first argument.
     */
    override fun getInt(key: String, index: Int, extra: String?): Int? {
        return JsonParams.getIntegerAt(this, key, index, extra)
    }

    override fun getDouble(key: String, index: Int, extra: String?): Double? {
        return JsonParams.getDoubleAt(this, key, index, extra)
    }

    override fun getFloat(key: String, index: Int, extra: String?): Float? {
        return JsonParams.getFloatAt(this, key, index, extra)
    }

    override fun getLong(key: String, index: Int, extra: String?): Long? {
        return JsonParams.getLongAt(this, key, index, extra)
    }

    override fun getObjectValue(key: String, index: Int, extra: String?): Any? {
        return JsonParams.getObjectAt(this, key, index, extra)
    }

    /**
     * Writes also go through JsonParams, with this bridge as the receiver.
     */
    override fun putJson(json: JSONObject) {
        JsonParams.putJsonObject(this, json)
    }

    override fun onEvent(key: String, index: Int, extra: String?) {
        JsonParams.putStringAt(this, key, index, extra)
    }

    override fun onEvent(key: String, index: Int, flag: Boolean, extra: String?, value: Any?) {
        JsonParams.putObjectAt(this, key, index, flag, extra, value)
    }

    /**
     * This overload takes extra before index and forwards to JsonParams.getBoolean, not to the key
     * matching in the other getBoolean.
     */
    override fun getBoolean(key: String, extra: String, index: Int): Boolean? {
        return JsonParams.getBoolean(this, key, extra, index)
    }

    override fun onActivityCreated(activity: Activity) {
        ActivityLifecycleDelegate.onCreated(this, activity)
    }

    override fun onActivityStarted(activity: Activity) {
        ActivityLifecycleDelegate.onStarted(this, activity)
    }

    override fun onPause(activity: Activity) {
        ActivityLifecycleDelegate.onPaused(this, activity)
    }

    override fun onResume(activity: Activity) {
        ActivityLifecycleDelegate.onResumed(this, activity)
    }

    /**
     * Unlike the other lifecycle callbacks, this one does not call ActivityLifecycleDelegate; it
     * keeps the activity and its application context in the fields.
     */
    override fun onActivityDestroyed(activity: Activity) {
        this.activity = activity
        appContext = activity.applicationContext
    }

    override fun onActivityFocusChanged(activity: Activity, hasFocus: Boolean) {
        ActivityLifecycleDelegate.onFocusChanged(this, activity, hasFocus)
    }

    override fun onActivityStopped(activity: Activity) {
        ActivityLifecycleDelegate.onStopped(this, activity)
    }

}
