/*
 * A singleton check that reports support when the device is offline; when online, it does so only
 * if a remote config flag is on and the analytics facade is ready. Any positive result also logs
 * the ad manager's total bytes.
 */
package unnamed

import android.content.Context

import okhttp3.internal.connection.StringFog

class AppStatePrerequisiteChecker private constructor() : PlatformCheck {
    override fun isSupported(context: Context): Boolean {
        val checkResult: Boolean
        // Offline counts as supported and skips the config and readiness checks.
        checkResult = if (!NetworkUtils.isNetworkConnected(context)) {
            Logger2.debug(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            true
        } else {
            val isRemoteConfigOn =
                RemoteConfigManager.instance.getConfigFlag(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (!isRemoteConfigOn || !AnalyticsFacade.instance.isReady()) {
                false
            } else {
                Logger2.debug(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                true
            }
        }
        if (checkResult) {
            EventLogger.logLongEvent(AdManager.getInstance().getTotalBytes())
        }
        return checkResult
    }

    companion object {
        @JvmField
        val TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * lazy's default mode is synchronized, so a single instance is built on the first
         * getInstance call.
         */
        private val instanceLazy = lazy { AppStatePrerequisiteChecker() }

        fun getInstance(): AppStatePrerequisiteChecker {
            return instanceLazy.value
        }
    }
}
