/*
 * Starts the manager from TimeoutManager.instance with a config assembled from the context,
 * registers an EventReporter2 with AdConfig, and attaches a LogForwarder that turns listener
 * callbacks into completed PerformanceMonitor UI traces. Steps run in order: fetch the manager,
 * register the reporter, initialize, then add the listener. Failures are caught and logged under
 * LOG_TAG, never rethrown to the caller.
 */
package unnamed

import android.content.Context

import okhttp3.internal.connection.StringFog

/**
 * Initializes the manager and attaches event logging to it.
 */
object SdkLauncher {
    /**
     * Decoded once when the object is first accessed and used as the tag for every error logged
     * here.
     */
    @JvmField
    val LOG_TAG: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    fun initialize(context: Context) {
        // Catching Throwable here also covers errors raised while loading the manager, and the
        // early return means nothing else in initialize runs.
        val manager = try {
            TimeoutManager.instance
        } catch (throwable: Throwable) {
            // The manager could not be loaded; log and skip initialization.
            Logger2.error(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }

        // Any throw from registration, config reading, initialization or listener attachment lands
        // in the single catch below, so the steps after the failing one are skipped.
        try {
            AdConfig.register(EventReporter2())
            // Config values are read from the context on each call, and debug mode mirrors whether
            // Logger2 is enabled.
            manager.initialize(
                context, SdkConfig2.SdkConfigBuilder()
                    .setDebugMode(Logger2.isEnabled())
                    .setVersionCode(JsonConfigLoader.getVersion(context))
                    .setAppId(JsonConfigLoader.getRegion(context))
                    .setRegion(DeviceIdHelper.getDeviceId(context))
                    .build()
            )

            // The listener is added only after initialize returns normally, so a failed
            // initialization leaves no forwarder attached.
            manager.addListener(LogForwarder())
        } catch (throwable: Throwable) {
            // The detail text falls back from message to localizedMessage to a decoded default;
            // since Throwable's localizedMessage returns message unless overridden, an exception
            // with a null message usually reaches the default.
            Logger2.error(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (throwable.message ?: throwable.localizedMessage ?: StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        }
    }

    /**
     * Maps each callback to one UI trace: the code is set, string arguments become named params in
     * argument order, and completeTask ends the trace.
     */
    class LogForwarder : EventListener {
        /**
         * Records the constant int param 0 between value and extra.
         */
        override fun logMessage(code: Int, name: String, value: String, extra: String) {
            PerformanceMonitor.getInstance()
                .createUiTrace(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .setCode(code)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), name)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value)
                .addIntParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra)
                .completeTask()
        }

        /**
         * Same as logMessage without the extra param.
         */
        override fun logSimple(code: Int, name: String, value: String) {
            PerformanceMonitor.getInstance()
                .createUiTrace(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .setCode(code)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), name)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value)
                .addIntParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
                .completeTask()
        }

        /**
         * millis passes through DateHelper.zeroIfOverHour before being stored as a long param, and
         * both extras follow it.
         */
        override fun logTimed(code: Int, name: String, value: String, millis: Long, extra: String, extra2: String) {
            PerformanceMonitor.getInstance()
                .createUiTrace(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .setCode(code)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), name)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value)
                .addIntParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
                .addLongParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), DateHelper.zeroIfOverHour(millis))
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra2)
                .completeTask()
        }

        /**
         * Like logTimed with a third extra appended.
         */
        override fun logTimedExtended(code: Int, name: String, value: String, millis: Long, extra: String, extra2: String, extra3: String) {
            PerformanceMonitor.getInstance()
                .createUiTrace(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .setCode(code)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), name)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value)
                .addIntParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
                .addLongParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), DateHelper.zeroIfOverHour(millis))
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra2)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra3)
                .completeTask()
        }

        /**
         * The only callback that skips the int 0 param; it records no duration and puts three
         * extras directly after value.
         */
        override fun logDetailed(code: Int, name: String, value: String, extra: String, extra2: String, extra3: String) {
            PerformanceMonitor.getInstance()
                .createUiTrace(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .setCode(code)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), name)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra2)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra3)
                .completeTask()
        }

        /**
         * Like logTimed but with a single extra after the duration.
         */
        override fun logWithDuration(code: Int, name: String, value: String, millis: Long, extra: String) {
            PerformanceMonitor.getInstance()
                .createUiTrace(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .setCode(code)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), name)
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value)
                .addIntParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
                .addLongParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), DateHelper.zeroIfOverHour(millis))
                .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra)
                .completeTask()
        }
    }
}
