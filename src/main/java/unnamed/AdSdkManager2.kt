/*
 * Keeps the app key, application context and logging switch in its companion, and tracks an
 * activity for showing ads. init stores the key and context, starts app info, the device report
 * and the report manager, then keeps the given activity or follows each resumed one. startLoad
 * wraps the listener callback in pendingTask and posts it through lifecycleHelper, or reruns it on
 * the main thread once that helper has already posted. It then fills extras with version and ad
 * id. onComplete refreshes extras and restores cached entries for the key. init must succeed
 * before anything reads context.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.lang.ref.WeakReference
import java.util.HashMap

class AdSdkManager2 : ConstantsHolder.Callback2 {

    /**
     * Weak so a finished activity can still be collected; when registered through an Application
     * it is replaced on every resume.
     */
    private var activityRef: WeakReference<Activity>? = null

    private var listener: SdkManager2? = null
    /**
     * Built with this manager in the initializer; startLoad posts through it and runTask reads its
     * listener.
     */
    private val lifecycleHelper: TaskExecutor
    /**
     * Set by startLoad before anything is posted, and runDeferred reads it at run time, so a
     * second startLoad before that run swaps in the newer listener.
     */
    private lateinit var pendingTask: Runnable
    /**
     * Filled by reportDeviceInfo under two fixed keys, so repeated calls overwrite the same two
     * entries.
     */
    val extras: HashMap<String, String>
    var ready = false

    // A core started after the game's activity came up (the slots start it on their first call) has
    // seen no activity resume: it takes the game's from the registry.
    val activity: Activity? get() = activityRef?.get() ?: AdConfig.currentActivity()

    fun getCurrentActivity(): Activity? = activity

    init {
        lifecycleHelper = RunnableDispatcher(this)
        extras = HashMap()
    }
    /**
     * A null or empty key returns before anything is set, so appContext stays unset and context
     * throws until a call with a real key.
     */
    fun init(context: Context, str: String?) {
        if (str == null || str.isEmpty()) return

        appKey = str
        appContext = context.applicationContext

        AppInfo.getInstance().init(context, str)
        DeviceReport.writeReport(context)
        AdReportManager.getInstance().init(context)

        logInfo(AppInfo.getInstance().toString())

        // Any context that is neither an Activity nor an Application sets no reference, leaving
        // activity to fall back to the registry.
        if (context is Activity) {
            activityRef = WeakReference(context)
        } else if (context is Application) {
            context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
                override fun onActivityDestroyed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {
                    activityRef = WeakReference(activity)
                }
                override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
            })
        }
    }

    fun reportDeviceInfo() {
        val reporter = AnalyticsFacade.getInstance()
        val version = reporter.getVersion()

        extras[AdRequestInfo.getPrimaryKey()] = version
        extras[AdRequestInfo.getSecondaryKey()] = reporter.getAdId()

        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + JsonUtils.toJsonString(extras))
    }

    /**
     * The Callback2 hook; without a key set by init, only the log and the extras refresh run.
     */
    override fun onComplete() {
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        reportDeviceInfo()

        val key = getAppKey()
        if (key != null) {
            AdCacheManager2.restoreEntries(this, key, context)
        }
    }

    fun startLoad(listener1: SdkManager2.Listener?) {
        pendingTask = Runnable { runTask(listener1, this) }
        // When the helper has already posted, the task goes through runDeferred on the main thread
        // instead of a second post.
        if (lifecycleHelper.isPosted) {
            MainThread.post(Runnable { runDeferred(this) })
        } else {
            lifecycleHelper.post(pendingTask)
        }
        // Extras are refreshed after posting, then the analytics facade is notified with false.
        reportDeviceInfo()
        AnalyticsFacade.getInstance().notifyListener(this, false)
    }

    fun getAppKey(): String? = appKey

    fun getListener(): SdkManager2? = listener

    fun setListener(listener: SdkManager2) {
        this.listener = listener
    }

    fun setLoggingEnabled(enabled: Boolean) {
        Log2.enabled = enabled
    }

    /**
     * Companion state is shared by every instance: the last init call sets the key and context for
     * all.
     */
    companion object Log2 {
        // Whether the remote settings may be read now (network, remote flag, analytics ready).
        fun isSupported(): Boolean = AppStatePrerequisiteChecker.getInstance().isSupported(context)

        private var enabled: Boolean = false
        private var appKey: String? = null

        /**
         * lateinit: reading context before a successful init throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var appContext: Context

        val context: Context
            get() = appContext

        fun isLoggingEnabled(): Boolean {
            return enabled
        }

        /**
         * Every log helper here does nothing until setLoggingEnabled(true); a non-null param picks
         * the two-argument LogHelper overload.
         */
        fun logInfo(message: String, param: String? = null) {
            if (isLoggingEnabled()) {
                if (param != null) LogHelper.info(message, param) else LogHelper.info(message)
            }
        }

        fun logDebug(message: String, param: String? = null) {
            if (isLoggingEnabled()) {
                if (param != null) LogHelper.debug(message, param) else LogHelper.debug(message)
            }
        }

        fun logError(message: String, param: String? = null) {
            if (!isLoggingEnabled()) return
            if (param != null) LogHelper.error(message, param) else LogHelper.error(message)
        }

        /**
         * Builds a prefix that opens with '[', then ad type, unit id and format joined by decoded
         * pieces, the optional extra, then the message, and logs it at info level.
         */
        fun logAdRequest(message: String, adContext: AdContext, extra: String? = null, error: String? = null) {
            if (isLoggingEnabled()) {
                val sb = LogBuilder3.begin('[')
                    .append(adContext.adType)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(adContext.adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(adContext.adFormat)
                    .append(if (extra != null) DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), extra).toString() else "")
                val text = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), sb, message).toString()
                if (error != null) LogHelper.info(text, error) else LogHelper.info(text)
            }
        }

        /**
         * Same text as logAdRequest, but logged at error level.
         */
        fun logAdResult(message: String, adContext: AdContext, extra: String? = null, error: String? = null) {
            if (!isLoggingEnabled()) return
            val sb = LogBuilder3.begin('[')
                .append(adContext.adType)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(adContext.adUnitId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(adContext.adFormat)
                .append(if (extra != null) DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), extra).toString() else "")
            val text = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), sb, message).toString()
            if (error != null) LogHelper.error(text, error) else LogHelper.error(text)
        }

        fun logWarning(message: String, param: String? = null) {
            if (!isLoggingEnabled()) return
            if (param != null) LogHelper.warn(message, param) else LogHelper.warn(message)
        }

        /**
         * A null listener gets no event, but the log line is still written.
         */
        private fun runTask(listener: SdkManager2.Listener?, executor: AdSdkManager2) {
            listener?.onEvent(executor.lifecycleHelper.getListener())
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        private fun runDeferred(executor: AdSdkManager2) {
            executor.pendingTask.run()
        }
    }
}
