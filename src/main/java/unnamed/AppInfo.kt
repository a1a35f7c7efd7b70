/*
 * Keeps app, device and user metadata for the SDK in one process-wide instance created lazily on
 * first access. init must run first, because dayIndex and weekIndex, and so toString, read the
 * lateinit context and throw before it is set. init loads package, version, region and device ids,
 * then restores the last event and user id from a preferences store. updateSession later replaces
 * those two values both in memory and in that store.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AppInfo {

    private var deviceId: String? = null
    private var _userId = ""
    private var _androidId: String? = null
    private var _packageName: String? = null
    private var appId: String? = null
    private var _appName: String? = null
    private var _versionCode: Int? = null
    private var installer: String? = null
    private var _sessionLimit: Int? = null
    private var _sdkTag: String? = null
    private var _networkType: String? = null
    private var _lastEvent = ""
    private lateinit var context: Context
    private var settings: SharedPrefsEditor? = null

    companion object COMPANION {
        private val TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * SYNCHRONIZED mode makes concurrent first callers all receive the same instance.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppInfo() }

        @get:JvmName("instanceValue")
        val instance: AppInfo
            get() = instanceHolder.value

        @JvmStatic
        fun getInstance(): AppInfo = instance

        /**
         * Runs later through MainThread.post from getDeviceId, so deviceId can be filled after
         * that call has already returned.
         */
        private fun loadInfo(info: AppInfo, context: Context) {
            info.deviceId = DeviceIdHelper.resolveId(context)
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + info.deviceId)
        }
    }

    fun init(context: Context, appId: String) {
        this.context = context
        this.appId = appId

        _packageName = context.packageName
        _appName = TAG
        _versionCode = PackageInfoUtils.getVersionCode(context, context.packageName)
        installer = PackageInfoUtils.getVersionName(context, context.packageName)
        // Fixed here, and no code in this class changes it afterwards.
        _sessionLimit = 64800
        _sdkTag = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        // This can return an empty string and schedule an asynchronous lookup, so deviceId may
        // change after init returns.
        deviceId = getDeviceId(context)
        _networkType = RegionUtil.getCountryCode(context)
        _androidId = DeviceIdHelper.getDeviceId(context)
        // The two reads below use !!, so a null result from the cache throws here.
        settings = SdkInstanceCache.getInstance(AdSdkManager2.context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        _lastEvent = settings!!.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "") ?: ""
        _userId = settings!!.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "") ?: ""
        // Applies the same removeKey call that updateSession makes, this time to the restored user
        // id.
        ConfigManager.getInstance().removeKey(_userId)
    }

    override fun toString(): String {
        return StringFog.decrypt(byteArrayOf(), byteArrayOf()) + packageName +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appName +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + versionCode +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + sessionLimit +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + deviceId +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + dayIndex +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + weekIndex +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + networkType +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + "}"
    }

    /**
     * Logs the pair, then updates memory before persisting. Before init, settings is null, so the
     * new values stay in memory only and are lost with the process.
     */
    fun updateSession(s: String, userId: String) {
        AdSdkManager2.logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(
        ), byteArrayOf(), StringBuilder(), s)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(userId)
            .append(']')
            .toString())
        _lastEvent = s
        _userId = userId
        ConfigManager.getInstance().removeKey(userId)
        settings?.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), s)
        settings?.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), userId)
    }

    fun getAppId(): String? {
        return appId
    }

    /**
     * The lookup runs in three steps: the cached field, then the stored id, then an asynchronous
     * resolve. In the last case this call returns an empty string, and a later call sees the
     * resolved id once loadInfo has run.
     */
    fun getDeviceId(context: Context): String {
        if (deviceId.isNullOrEmpty()) {
            deviceId = DeviceIdHelper.loadStoredId(context)
            if (deviceId.isNullOrEmpty()) {
                MainThread.post { loadInfo(this, context) }
            }
        }
        return deviceId ?: ""
    }

    /**
     * Both indexes are computed from the current time on every access rather than cached.
     */
    val dayIndex: Int
        get() = NetworkStats.getDayIndex(context, System.currentTimeMillis())

    val weekIndex: Int
        get() = NetworkStats.getWeekIndex(context, System.currentTimeMillis())

    /**
     * These getters are typed Any so that a missing value falls back to an empty string instead of
     * a number.
     */
    val versionCode: Any
        get() = _versionCode ?: ""

    /**
     * The JvmName annotations rename the property getters so they do not clash on the JVM with the
     * explicit getX functions further down.
     */
    @get:JvmName("sessionLimitValue")
    val sessionLimit: Any
        get() = _sessionLimit ?: ""

    val appName: String
        get() = _appName ?: ""

    val androidId: String?
        get() = _androidId

    val packageName: String
        get() = _packageName ?: ""

    @get:JvmName("userIdValue")
    val userId: String
        get() = _userId

    fun getUserId(): String = userId

    val networkType: String
        get() = _networkType ?: ""

    @get:JvmName("lastEventValue")
    val lastEvent: String
        get() = _lastEvent

    fun getLastEvent(): String = lastEvent

    @get:JvmName("sdkTagValue")
    val sdkTag: String
        get() = _sdkTag ?: ""

    fun getSessionLimit(): Any = sessionLimit

    fun getSdkTag(): String = sdkTag
}
