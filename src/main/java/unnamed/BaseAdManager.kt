package unnamed

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver

abstract class BaseAdManager(
    private val sdkContext: SdkManager2
) : Component {
    val tag: String = this::class.java.simpleName
    private val logger = AdSdkManager2.Log2
    private val timeoutMillis = 5 * 60 * 1000L // 300秒 = 5分钟

    private val lastCallTimes = hashMapOf<String, Long>()

    fun isWithinTimeout(key: String, shouldEnforceTimeout: Boolean): Boolean {
        if (shouldEnforceTimeout) {
            val lastCallTime = lastCallTimes[key] ?: 0L
            if (System.currentTimeMillis() - lastCallTime < timeoutMillis) return true
        }
        return false
    }

    fun getAppIcon(context: Context): Int {
        var iconRes = 0
        val packageManager = context.packageManager

        try {
            val packageName = context.applicationInfo.packageName
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            iconRes = applicationInfo.icon
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return iconRes
    }

    fun logInfo(msg: String) {
        logger.logInfo(LogBuilder3.begin('【').append(tag).append('】').append(msg).toString())
    }

    fun logError(msg: String) {
        logger.logError(LogBuilder3.begin('【').append(tag).append('】').append(msg).toString())
    }

    fun recordCallTime(key: String) {
        lastCallTimes[key] = System.currentTimeMillis()
    }

    // The draw and focus listeners of each shown banner, to be taken off at its next show or its destroy
    private val bannerObservers = hashMapOf<String, () -> Unit>()

    fun observeBanner(key: String, view: View, onDraw: ViewTreeObserver.OnDrawListener, onFocus: ViewTreeObserver.OnWindowFocusChangeListener) {
        releaseBannerObservers(key)
        view.viewTreeObserver.addOnDrawListener(onDraw)
        view.viewTreeObserver.addOnWindowFocusChangeListener(onFocus)
        bannerObservers[key] = {
            view.viewTreeObserver.removeOnDrawListener(onDraw)
            view.viewTreeObserver.removeOnWindowFocusChangeListener(onFocus)
        }
    }

    fun releaseBannerObservers(key: String) {
        bannerObservers.remove(key)?.invoke()
    }

    fun getContext(): Context {
        return logger.context
    }

    // The property form of getContext() that some adapters read.
    val context: Context @JvmName("contextProperty") get() = getContext()
}

// The adapters' names for the framework's types: the adapter base, its init request, the revenue
// record and the reward.
typealias CachedTaskBase = BaseAdManager
typealias AdLoadRequest = MediationConfiguration
typealias EcpmReport = AdEventData
typealias RewardItem = EarnedReward
