/*
 * Runs the app's one-time SDK startup from an Android Context. initialize uses an atomic flag so
 * only the first caller proceeds, and initSdk then starts the components in a fixed order,
 * stopping early if a feature check fails.
 */
package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.connection.StringFog

class AppInitializer {
    companion object {
        /**
         * Shared by all callers and threads and never reset, so later calls only log a warning.
         */
        private val initialized = AtomicBoolean(false)

        fun initialize(context: Context) {
            // Only the first call runs the initialization
            if (initialized.compareAndSet(false, true)) {
                // The application context is passed so that components do not hold the caller's
                // Activity.
                initSdk(context.applicationContext)
            } else {
                Logger2.warn(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        private fun initSdk(application: Context) {
            // This runs before the feature check, so it happens even when the rest is skipped.
            ObbConfigManager.init(application)

            // The flag stays set when this returns, so calling initialize again does not retry.
            if (!FeatureFlags.isEnabled(application)) return
            CrashHandler.getInstance().init(application)
            NetworkChangeManager.INSTANCE.init(application)
            // Because this is posted, the device-id fetch runs after initSdk returns, not between
            // these steps.
            MainThread.post {
                configureContext(application)
            }
            AdConfig.register(FlowSink())
            AdConfig.register(JsBridge())
            AdConfig.register(AppBridge())
            AdConfig.register(BridgeEventHandler())
            AdConfig.register(AdViewManager())
            SdkManager2.get(application).registerListener(application, null)
            RemoteConfigManager.getInstance().loadCurrentHost(application)
            AnalyticsFacade.resume(application)
            PerformanceMonitor.initializeWithContext(application)
            AnalyticsFacade.init(application)
            ReportUploader.uploadReport(application)
            AnalyticsFacade.clearCache(application)
            ConfigManager.getInstance().initialize(application)
            VersionInfo.getInstance().init(application)
            CoreSdk.getInstance().init(application)
            SdkLauncher.initialize(application)
            StringTable.registerAll()
        }

        private fun configureContext(application: Context) {
            DeviceIdHelper.fetchDeviceId(application, null)
        }
    }
}
