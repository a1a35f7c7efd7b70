/*
 * Routes string action names, matched ignoring case, to helper objects and returns or applies the
 * result. Each typed getter tests the action against a chain of constants and decoded fields,
 * returns the first matching helper's result, and returns null when nothing matches, so callers
 * can tell an unknown action from a real value. recordEvent and the two onEvent overloads perform
 * side effects instead of returning values. Several methods first resolve a Context, preferring
 * AdConfig's current Activity and falling back to AdManager's application context. Lifecycle
 * callbacks, getObjectValue and putJson hand this instance to ActivityLifecycleDelegate or
 * JsonParams, and the nested callbacks send SDK results back out through AdConfig.eventListener.
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import okhttp3.internal.connection.StringFog
import org.json.JSONObject

/**
 * 数据桥接类
 * 实现 EventListener2 接口，按动作名分发数据获取请求与操作
 */
class JsBridge() : EventListener2, ActivityLifecycleObserver {

    /**
     * Action names decoded once when the bridge is built and compared with equals(..., true), so
     * case is ignored; volumeAction and brightnessAction are matched both by getInt and by the
     * setter onEvent overload.
     */
    private val brightnessAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val volumeAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val ringerAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val wifiAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val deviceAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val cacheAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val sessionAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val dataAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val locationAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val batteryAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val screenAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val toastAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val storageAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val permissionAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val networkAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val pathAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val infoAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val packageAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val signedHeadersAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val timeAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val appNameAction = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * 发送反馈邮件
     */
    override fun recordEvent(action: String, intValue: Int, boolValue: Boolean, param: String?) {
        // Only toastAction is handled here, and it sends a feedback email; any other action is
        // ignored.
        if (action.equals(toastAction, true)) {
            // Only an Activity context is used, with no application-context fallback; with no
            // current Activity, or with a null or empty param, nothing is sent.
            if (AdConfig.currentActivity() != null) {
                val context = AdConfig.currentActivity()
                if (context != null && param != null && param.isNotEmpty()) {
                    AppHelper.sendFeedbackEmail(context, param)
                }
            }
        }
    }

    /**
     * 处理双精度浮点数获取请求
     */
    override fun getDouble(action: String, intValue: Int, param: String?): Double? {
        // The param is a key into the loaded config JSON; a null param becomes the empty key, and
        // a missing or non-numeric value yields optDouble's default of 0.0.
        if (action.equals(AdConstants.ACTION_GET_DOUBLE, true)) {
            // If there is no current Activity and AdManager also has no application context, !!
            // throws NullPointerException.
            val context = AdConfig.currentActivity() ?: AdManager.getInstance().getAppContext()!!
            return try {
                JsonConfigLoader.getConfig(context).optDouble(param ?: "", 0.0)
            } catch (e: Exception) {
                // A failure while loading the config is logged and turned into 0.0, so a matched
                // action never returns null.
                Logger2.error(AdConstants.TAG, e.message)
                0.0
            }
        }
        return null
    }

    /**
     * 处理布尔值获取请求
     */
    override fun getBoolean(action: String, param: String?, intValue: Int): Boolean? {
        // The context is resolved before any action is tested, so even an unmatched action throws
        // if neither an Activity nor an application context exists.
        val context = AdConfig.currentActivity() ?: AdManager.getInstance().getAppContext()!!
        
        // Each link, email and launch action returns the helper's Boolean result directly.
        if (action.equals(AdConstants.ACTION_OPEN_STORE_LINK, true)) {
            return AppHelper.openStoreLink(context, param)
        }
        if (action.equals(AdConstants.ACTION_OPEN_WEB_LINK, true)) {
            return AppHelper.openWebLink(context, param)
        }
        if (action.equals(AdConstants.ACTION_SEND_LOG_EMAIL, true)) {
            // The email helpers get "" in place of a null param, while the link helpers receive
            // the param unchanged, null included.
            return AppHelper.sendLogEmail(context, param ?: "")
        }
        if (action.equals(AdConstants.ACTION_SEND_FEEDBACK_EMAIL, true)) {
            return AppHelper.sendFeedbackEmail(context, param ?: "")
        }
        if (action.equals(AdConstants.ACTION_OPEN_APP_PAGE, true)) {
            return AppHelper.openAppPage(context)
        }
        if (action.equals(AdConstants.ACTION_OPEN_URL, true)) {
            return AppHelper.openUrl(context, param)
        }
        if (action.equals(AdConstants.ACTION_OPEN_MARKET_PAGE, true)) {
            return AppHelper.openMarketPage(context)
        }
        if (action.equals(AdConstants.ACTION_LAUNCH_APP, true)) {
            return AppHelper.launchApp(context, param)
        }
        if (action.equals(appNameAction, true)) {
            // A null or empty param targets this app's own package, so param "" opens the link for
            // context.packageName.
            var targetPkg = param
            if (targetPkg == null || targetPkg.isEmpty()) {
                targetPkg = context.packageName
            }
            return AppHelper.openLinkWithFallback(context, targetPkg)
        }
        
        // Unmatched actions return null rather than false.
        return null
    }

    /**
     * 处理浮点数获取请求
     */
    override fun getFloat(action: String, intValue: Int, param: String?): Float? {
        if (action.equals(AdConstants.ACTION_GET_FLOAT, true)) {
            // The param must not be null; !! throws NullPointerException otherwise.
            return ConfigManager.getInstanceLazy().getFloat(param!!)
        }
        return null
    }

    /**
     * 处理整型值获取请求
     */
    override fun getInt(action: String, intValue: Int, param: String?): Int? {
        val context = AdConfig.currentActivity() ?: AdManager.getInstance().getAppContext()!!
        
        // The remote config value found under a decoded key is parsed as an Int: "42" gives 42, a
        // null link gives 0, and "abc" throws NumberFormatException, which is caught and also
        // gives 0.
        if (action.equals(volumeAction, true)) {
             try {
                 val link = RemoteConfigManager.getInstanceLazy().getConfigLink(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                 return link?.toInt() ?: 0
             } catch (e: Exception) {
                 e.printStackTrace()
                 return 0
             }
        }
        
        if (action.equals(brightnessAction, true)) {
             return VersionInfo.getInstance().getBrightness()
        }
        if (action.equals(AdConstants.ACTION_GET_NOTCH_HEIGHT, true)) {
            // Notch height and version code need a live Activity; without one the result is null,
            // with no fallback to the application context.
            val activity = AdConfig.currentActivity()
            return if (activity != null) NotchHelper.getNotchHeight(activity) else null
        }
        if (action.equals(AdConstants.ACTION_GET_VERSION_CODE, true)) {
            val activity = AdConfig.currentActivity()
            return if (activity != null) PackageInfoUtils.getVersionCode(activity, activity.packageName) else null
        }
        if (action.equals(AdConstants.ACTION_GET_VERSION, true)) {
            return JsonConfigLoader.getVersion(context)
        }
        if (action.equals(timeAction, true)) {
            // The current time in milliseconds goes to NetworkStats.recordTimestamp, and its Int
            // result is returned.
            return NetworkStats.recordTimestamp(context, System.currentTimeMillis())
        }
        if (action.equals(AdConstants.ACTION_GET_INT, true)) {
            // The param must not be null; !! throws NullPointerException otherwise.
            return ConfigManager.getInstanceLazy().getInt(param!!)
        }
        if (action.equals(AdConstants.ACTION_GET_CONFIG_INT, true)) {
            return try {
                // optInt returns 0 for a missing or non-numeric key, and load errors also give 0.
                JsonConfigLoader.getConfig(context).optInt(param ?: "")
            } catch (e: Exception) {
                Logger2.error(AdConstants.TAG, e.message)
                0
            }
        }
        return null
    }

    /**
     * 处理字符串获取请求
     */
    override fun getString(action: String, intValue: Int, param: String?): String? {
        val context = AdConfig.currentActivity() ?: AdManager.getInstance().getAppContext()!!
        
        // The connection type is returned as its toString text.
        if (action.equals(storageAction, true)) {
            return NetworkUtils.getConnectionType(context).toString()
        }
        if (action.equals(infoAction, true)) {
            // A non-empty param selects a config resource by name; otherwise the default config is
            // used, and either is serialized as JSON text.
            return if (param != null && param.isNotEmpty()) {
                JsonConfigLoader.loadByResourceName(context, param).toString()
            } else {
                JsonConfigLoader.getConfig(context).toString()
            }
        }
        if (action.equals(AdConstants.ACTION_COLLECT_DEVICE_INFO, true)) {
            return DeviceRequestParams.collectDeviceInfo(context).toString()
        }
        if (action.equals(packageAction, true)) {
            // The form body and signed headers are both built from param and returned as text.
            return DeviceRequestParams.buildFormBody(param).toString()
        }
        if (action.equals(signedHeadersAction, true)) {
            return DeviceRequestParams.buildSignedHeaders(param, true).toString()
        }
        if (action.equals(AdConstants.ACTION_GET_SETTINGS_JSON, true)) {
            return AppHelper.settingsJson
        }
        if (action.equals(AdConstants.ACTION_GET_SUPPORT_URL, true)) {
            return AppHelper.getSupportUrl(context)
        }
        if (action.equals(AdConstants.ACTION_GET_SYSTEM_ID, true)) {
            return AppHelper.systemIdentifier
        }
        if (action.equals(AdConstants.ACTION_GET_COUNTRY_CODE, true)) {
            return AppHelper.getCountryCode(context)
        }
        if (action.equals(AdConstants.ACTION_GET_APP_LABEL, true)) {
            return AppHelper.getAppLabel(context)
        }
        if (action.equals(AdConstants.ACTION_GET_STORE_URL, true)) {
            return AppHelper.getStoreUrl(context)
        }
        if (action.equals(AdConstants.ACTION_GET_WEB_URL, true)) {
            return AppHelper.getWebUrl(context)
        }
        if (action.equals(AdConstants.ACTION_COLLECT_DEVICE_INFO, true)) {
            return DeviceRequestParams.collectDeviceInfo(context).toString()
        }
        if (action.equals(AdConstants.ACTION_GET_DEVICE_ID, true)) {
            return DeviceIdHelper.resolveId(context)
        }
        if (action.equals(AdConstants.ACTION_GET_VERSION, true)) {
            // The same version value that getInt returns as an Int is returned here as decimal
            // text.
            return JsonConfigLoader.getVersion(context).toString()
        }
        if (action.equals(AdConstants.ACTION_GET_VERSION_NAME, true)) {
            return PackageInfoUtils.getVersionName(context, context.packageName)
        }
        if (action.equals(AdConstants.ACTION_GET_STRING, true)) {
            // The param must not be null; !! throws NullPointerException otherwise.
            return ConfigManager.getInstanceLazy().getString(param!!)
        }
        if (action.equals(AdConstants.ACTION_GET_SDK_VERSION, true)) {
            return CoreSdk.getLazyInstance().getVersion()
        }
        if (action.equals(AdConstants.ACTION_GET_PACKAGE_NAME, true)) {
            return context.packageName
        }
        if (action.equals(AdConstants.ACTION_GET_CONFIG_STRING, true)) {
            return try {
                // optString returns "" for a missing key, and load errors also return "", so this
                // action never yields null.
                JsonConfigLoader.getConfig(context).optString(param ?: "")
            } catch (e: Exception) {
                Logger2.error(AdConstants.TAG, e.message)
                ""
            }
        }
        return null
    }

    /**
     * 处理长整型值获取请求
     */
    override fun getLong(action: String, intValue: Int, param: String?): Long? {
        if (action.equals(AdConstants.ACTION_GET_TIMESTAMP, true)) {
            // 根据配置开关返回当前时间或 SDK 提供的值
            return if (ObbConfigManager.getBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
                Logger2.info(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                System.currentTimeMillis()
            } else {
                Logger2.info(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                CoreSdk.getLazyInstance().getCacheSize()
            }
        }
        return null
    }

    /**
     * 执行指定动作
     */
    override fun onEvent(action: String, intValue: Int, param: String?) {
        if (action.equals(AdConstants.ACTION_RESET_VERSION, true)) {
            // Initialization registers ResultCallback with ConfigManager first, then configures
            // CoreSdk with TimestampCallback; both report back through AdConfig.eventListener.
            VersionInfo.getInstance().resetVersion()
        } else if (action.equals(AdConstants.ACTION_INIT_SDK, true)) {
            ConfigManager.getInstanceLazy().setOption(ResultCallback(), true)
            CoreSdk.getLazyInstance().configure(TimestampCallback())
        }
    }

    /**
     * 检查状态
     */
    override fun getBoolean(action: String, intValue: Int, param: String?): Boolean? {
        // This overload takes (String, Int, String?), whereas the link-opening getBoolean takes
        // (String, String?, Int); the argument order selects the overload.
        val context = AdConfig.currentActivity() ?: AdManager.getInstance().getAppContext()!!
        
        // The session and data actions return null, exactly like an unmatched action, so a caller
        // cannot tell them apart.
        if (action.equals(sessionAction, true)) {
            return null
        }
        if (action.equals(dataAction, true)) {
            return null
        }
        if (action.equals(locationAction, true)) {
            // The permission is checked against a decoded permission name: null with no current
            // Activity, otherwise true only when it is granted.
            val activity = AdConfig.currentActivity()
            return activity?.let {
                ContextCompat.checkSelfPermission(it, StringFog.decrypt(byteArrayOf(), byteArrayOf())) == PackageManager.PERMISSION_GRANTED
            }
        }
        if (action.equals(permissionAction, true)) {
            return NetworkUtils.isProxyConfigured(context)
        }
        if (action.equals(networkAction, true)) {
            return NetworkUtils.hasNetworkInterface()
        }
        if (action.equals(AdConstants.ACTION_IS_CONNECTED, true)) {
            return VersionInfo.getInstance().isConnected()
        }
        if (action.equals(AdConstants.ACTION_IS_DEFAULT_APP_INSTALLED, true)) {
            return AppHelper.isDefaultAppInstalled(context)
        }
        if (action.equals(AdConstants.ACTION_IS_PACKAGE_INSTALLED, true)) {
            // The param must not be null; !! throws NullPointerException otherwise.
            return AppHelper.isPackageInstalled(context, param!!)
        }
        if (action.equals(AdConstants.ACTION_IS_UPDATED, true)) {
            return PackageInfoUtils.isUpdated(context)
        }
        if (action.equals(AdConstants.ACTION_IS_NETWORK_CONNECTED, true)) {
            return NetworkUtils.isNetworkConnected(context)
        }
        if (action.equals(AdConstants.ACTION_CHECK_VERSION_STATE, true)) {
            return VersionInfo.getInstance().checkVersionState()
        }
        if (action.equals(AdConstants.ACTION_GET_BOOLEAN, true)) {
            // The param must not be null; !! throws NullPointerException otherwise.
            return ConfigManager.getInstanceLazy().getBoolean(param!!)
        }
        if (action.equals(AdConstants.ACTION_IS_SDK_ENABLED, true)) {
            return CoreSdk.getLazyInstance().isEnabled()
        }
        if (action.equals(AdConstants.ACTION_IS_EXPIRED, true)) {
            return try {
                // Only a stored value of exactly 1 gives true, so 2 or a missing key (optInt
                // default 0) gives false; load errors are logged and give false.
                JsonConfigLoader.getConfig(context).optInt(param ?: "", 0) == 1
            } catch (e: Exception) {
                Logger2.error(AdConstants.TAG, e.message)
                false
            }
        }
        return null
    }

    /**
     * 设置键值对
     */
    override fun onEvent(action: String, intValue: Int, boolValue: Boolean, param: String, value: Any?) {
        // Only the brightness and log-enabled actions change any state; the empty branches and
        // unknown actions do nothing.
        if (action.equals(volumeAction, true)) {
            // Unused
        } else if (action.equals(brightnessAction, true)) {
            try {
                 val versionInfo = VersionInfo.getInstance()
                 // The cast runs before setBrightness, so a null or non-Int value throws, is
                 // caught and printed, and leaves the brightness as it was.
                 versionInfo.setBrightness(value as Int)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (action.equals(AdConstants.ACTION_NO_OP_A, true)) {
            // Unused
        } else if (action.equals(AdConstants.ACTION_SET_LOG_ENABLED, true)) {
            // Only boolValue is used here; param and value are ignored.
            Logger2.setEnabled(boolValue)
        } else if (action.equals(AdConstants.ACTION_NO_OP_B, true)) {
            // Unused
        } else if (action.equals(pathAction, true)) {
            // Unused
        }
    }

    /**
     * 调用其他方法
     */
    override fun getObjectValue(action: String?, intValue: Int, param: String?): Any? {
        // Unlike the typed getters, this accepts a null action and passes this bridge with the raw
        // arguments to JsonParams, which produces the result.
        return JsonParams.getObjectAt(this, action, intValue, param)
    }

    /**
     * Each lifecycle callback forwards this bridge and the possibly null Activity to the matching
     * ActivityLifecycleDelegate method.
     */
    override fun onActivityFocusChanged(activity: Activity?, hasFocus: Boolean) {
        ActivityLifecycleDelegate.dispatchFocusChanged(this, activity, hasFocus)
    }

    override fun onActivityCreated(activity: Activity?) {
        ActivityLifecycleDelegate.dispatchCreated(this, activity)
    }

    override fun onPause(activity: Activity?) {
        ActivityLifecycleDelegate.dispatchPause(this, activity)
    }

    override fun onResume(activity: Activity?) {
        ActivityLifecycleDelegate.dispatchResume(this, activity)
    }

    override fun onActivityStarted(activity: Activity?) {
        ActivityLifecycleDelegate.dispatchStart(this, activity)
    }

    override fun onActivityStopped(activity: Activity?) {
        ActivityLifecycleDelegate.dispatchStop(this, activity)
    }

    override fun onActivityDestroyed(activity: Activity?) {
        ActivityLifecycleDelegate.dispatchDestroy(this, activity)
    }
    
    override fun putJson(json: JSONObject?) {
        // The JSON, which may be null, is passed to JsonParams together with this bridge.
        JsonParams.putJsonObject(this, json)
    }

    /**
     * 初始化回调
     */
    internal class ResultCallback() : ResultListener {
        /**
         * The errorCode and msg are dropped; only a failure event with 0 and an empty param is
         * sent, and nothing happens if eventListener is null.
         */
        override fun onFailed(errorCode: String?,msg: String) {
            AdConfig.eventListener?.onEvent(AdConstants.ACTION_ON_FAILED, 0, "")
        }

        override fun onSuccess() {
            // Success is reported as an event with intValue 0 and an empty param, and is skipped
            // when eventListener is null.
            AdConfig.eventListener?.onEvent(AdConstants.ACTION_ON_SUCCESS, 0, "")
        }
    }

    /**
     * 时间戳回调
     */
    internal class TimestampCallback() : AdEvent2 {
        override fun onTimestamp(timestamp: Long) {
            // The timestamp travels as decimal text in param, so 1234 becomes "1234", with
            // intValue fixed at 0.
            AdConfig.eventListener?.onEvent(AdConstants.ACTION_ON_TIMESTAMP, 0, timestamp.toString())
        }
    }
}
