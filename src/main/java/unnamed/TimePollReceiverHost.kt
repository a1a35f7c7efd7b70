package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * Holds one process-wide poll state: `trigger` is written by the broadcast handlers right before
 * each `refresh` and read back by `pollAndPush`, so `trigger` always names the event behind the
 * poll in progress. Nothing is polled until `register` has been called.
 */
object TimePollReceiverHost {
    /**
     * Picks which last-push timestamp and which interval `pollAndPush` compares. Its `code` also
     * goes into every report and into the shown notification.
     */
    private var trigger = PollTrigger.TIME_INTERVAL
    /**
     * Set only after a successful registration, so later `register` calls return at once instead
     * of adding a second receiver.
     */
    private var registered = false
    private var screenReceiver: BroadcastReceiver? = null

    /**
     * Main-looper handler used only to delay and coalesce the home-key task.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Order matters: `ResidentNotificationManager.startIfAllowed` runs before the push checks, and
     * it runs whether or not any check passes.
     */
    private fun refresh(context: Context) {
        resetPollTimes(context)
        pollAndPush(context)
    }

    /**
     * Runs one second after the last home-key broadcast. It switches the trigger to `HOME`, so the
     * home cooldown and code 3 apply.
     */
    private fun onHomeKey(context: Context) {
        ServiceLocator3.getAdSettings().onInfo("")
        trigger = PollTrigger.HOME
        refresh(context)
    }

    private fun resetPollTimes(context: Context) {
        ResidentNotificationManager.startIfAllowed(context)
    }

    /**
     * Registers one receiver for minute ticks, unlocks and system-dialog closes. The runnable
     * captures the `context` passed here, and home-key polls later use that same context.
     */
    fun register(context: Context) {
        if (registered) {
            return
        }
        ServiceLocator3.getAdSettings().onInfo("")
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        val homeKeyTask = Runnable { onHomeKey(context) }
        screenReceiver = ScreenEventReceiver(homeKeyTask)
        // From API 33 the export flag is passed explicitly; older releases use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(screenReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(screenReceiver, filter)
        }
        registered = true
    }

    /**
     * Maps each received action to a `PollTrigger`. Tick and unlock poll at once; the home key
     * polls through the delayed `poller`.
     */
    private class ScreenEventReceiver(private val poller: Runnable) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without an action are ignored.
            val action = intent.action ?: return
            when (action) {
                // The system sends this tick once a minute, so the time-interval check is
                // evaluated every minute.
                Intent.ACTION_TIME_TICK -> {
                    ServiceLocator3.getAdSettings().onInfo("\u65f6\u95f4\u95f4\u9694\u5e7f\u64ad\u89e6\u53d1")
                    trigger = PollTrigger.TIME_INTERVAL
                    refresh(context)
                }

                Intent.ACTION_USER_PRESENT -> {
                    ServiceLocator3.getAdSettings().onInfo("\u624b\u673a\u89e3\u9501\u5e7f\u64ad\u56de\u8c03")
                    trigger = PollTrigger.UNLOCK
                    refresh(context)
                }

                Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                    val reason = intent.getStringExtra("reason")
                    // Other reasons for closing system dialogs, or a missing extra, are ignored.
                    if (reason != "homekey") {
                        return
                    }
                    // Removing before posting debounces the task. Three presses 300 ms apart give
                    // a single `onHomeKey` call one second after the third press.
                    handler.removeCallbacks(poller)
                    handler.postDelayed(poller, 1000L)
                }
            }
        }
    }

    /**
     * `code` is 1, 2 or 3. It is the second value of every `rpush_failed` report and the last
     * argument of `showNotification`.
     */
    enum class PollTrigger(val code: Int) {
        TIME_INTERVAL(1),
        UNLOCK(2),
        HOME(3)
    }

    /**
     * Guards run in a fixed order, and the first one that fails reports its own failure code and
     * stops. Codes are 2 for process, 3 for orientation, 4 for keyguard, 5 for install cooldown, 8
     * for network, 9 for mcc, and 6 when the interval has not passed.
     */
    private fun pollAndPush(context: Context) {
        fun reportFailure(key: String, failureCode: Int) =
            ServiceLocator3.getStorageService().reportWithKeys(key, trigger.code, failureCode)

        if (AppUtils.isNotificationProcessRunning(context)) {
            ServiceLocator3.getAdSettings().onInfo("")
            reportFailure("rpush_failed", 2)
            return
        }
        if (context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            ServiceLocator3.getAdSettings().onInfo("")
            reportFailure("rpush_failed", 3)
            return
        }
        if (AppUtils.isKeyguardLocked(context)) {
            ServiceLocator3.getAdSettings().onInfo("")
            reportFailure("rpush_failed", 4)
            return
        }
        if (!AppUtils.isInstallCooldownOver(context)) {
            ServiceLocator3.getAdSettings().onInfo("\u5b89\u88c5\u65f6\u95f4\u4e0d\u8db3\u4e0d\u5141\u8bb8\u5f39\u51fa\u901a\u77e5\uff0c\u4e0d\u5c55\u793a\u8f6e\u8be2\u901a\u77e5")
            reportFailure("rpush_failed", 5)
            return
        }
        // An interface or proxy blocks the push only while `isVpnPushEnabled` is false.
        if ((NetworkUtils.hasNetworkInterface() || NetworkUtils.isProxyConfigured(context)) &&
                !AbConfig.isVpnPushEnabled()) {
            ServiceLocator3.getAdSettings().onInfo("${NetworkUtils.hasNetworkInterface()}\uff0c\u4f7f\u7528\u4ee3\u7406\uff1a${NetworkUtils.isProxyConfigured(context)}\uff0c\u4e0d\u5c55\u793a\u8f6e\u8be2\u901a\u77e5")
            reportFailure("rpush_failed", 8)
            return
        }
        val mcc = MccProvider.getMcc(context)
        // Any of the four listed values blocks the push unless `isMccPushEnabled` is true.
        val blockedOperators = setOf(0, 454, 460, 466)
        if (mcc in blockedOperators && !AbConfig.isMccPushEnabled()) {
            ServiceLocator3.getAdSettings().onInfo("$mcc\uff0c\u4e0d\u5c55\u793a\u8f6e\u8be2\u901a\u77e5")
            reportFailure("rpush_failed", 9)
            return
        }
        // Index of the next icon mapping to show. A stored index at or past the list size, for
        // example after the list shrank, restarts at 0.
        var currentIndex = SpUtils2.getDefault(context).getInt(KEY_LAST_POLLING_INDEX, 0)
        if (currentIndex >= ServiceLocator3.getNetworkService().getIconMappings().size) currentIndex = 0
        val nowMillis = System.currentTimeMillis()
        val intervalMillis: Int
        val suffix: String
        val elapsedMillis: Long
        val shouldPush: Boolean
        // `elapsedMillis` and `intervalMillis` are only for the log line: minutes for
        // `TIME_INTERVAL`, seconds for the others. `shouldPush` compares raw milliseconds.
        // Example: a loop interval of 1,800,000 ms and a last step 1,200,000 ms ago give 20
        // against 30 and no push. `abs` makes a stored time in the future count as elapsed too.
        when (trigger) {
            PollTrigger.TIME_INTERVAL -> {
                suffix = ""; intervalMillis = (AbConfig.getLoopPushMillis() / 1000 / 60).toInt()
                elapsedMillis = Math.abs(nowMillis - ResidentNotificationManager.getStepNotificationMillis(context)) / 1000 / 60
                shouldPush = Math.abs(nowMillis - ResidentNotificationManager.getStepNotificationMillis(context)) >= AbConfig.getLoopPushMillis()
            }

            PollTrigger.UNLOCK -> { // \u89e3\u9501
                suffix = ""; intervalMillis = (AbConfig.getUnlockPushMillis() / 1000).toInt()
                elapsedMillis = Math.abs(nowMillis - ResidentNotificationManager.getScreenOnNotificationMillis(context)) / 1000
                shouldPush = Math.abs(nowMillis - ResidentNotificationManager.getScreenOnNotificationMillis(context)) >= AbConfig.getUnlockPushMillis()
            }

            PollTrigger.HOME -> {
                suffix = "HOME\u952e"; intervalMillis = (AbConfig.getHomePushMillis() / 1000).toInt()
                elapsedMillis = Math.abs(nowMillis - ResidentNotificationManager.getHomePushNotificationMillis(context)) / 1000
                shouldPush = Math.abs(nowMillis - ResidentNotificationManager.getHomePushNotificationMillis(context)) >= AbConfig.getHomePushMillis()
            }
        }
        // Only the timestamp of the current trigger is updated, so unlock, home and time-interval
        // pushes keep separate cooldowns.
        if (shouldPush) {
            val id = ServiceLocator3.getNetworkService().getIconMappings()[currentIndex].first
            NotificationHelper.showNotification(context, id, NotificationChannelNames.getPollingChannelId(context), NotificationChannelNames.getPollingChannelName(context), trigger.code)
            ServiceLocator3.getAdSettings().onInfo("\u63a8\u9001\u95f4\u9694\u5df2\u8fbe\u5230\uff0c\u5f53\u524d\u7c7b\u578b\u4e3a\uff1a${ServiceLocator3.getNetworkService().getIconMappings()[currentIndex].first}")
            // \u8bb0\u5f55\u63a8\u9001\u65f6\u95f4\uff0c\u65b9\u4fbf\u4e0b\u6b21\u8ba1\u7b97\u8ddd\u79bb\u4e0a\u6b21\u63a8\u9001\u7684\u95f4\u9694
            when (trigger) {
                PollTrigger.TIME_INTERVAL -> {
                    ResidentNotificationManager.setStepNotificationMillis(context, nowMillis)
                }

                PollTrigger.UNLOCK -> {
                    ResidentNotificationManager.setScreenOnNotificationMillis(context, nowMillis)
                }

                PollTrigger.HOME -> {
                    ResidentNotificationManager.setHomePushNotificationMillis(
                        context, nowMillis
                    )
                }
            }
            // \u81ea\u589e\uff0c\u8bb0\u5f55\u4e0b\u4e00\u6b21\u8f6e\u8be2\u901a\u77e5\u7684\u7c7b\u578b index
            currentIndex = (currentIndex + 1) % ServiceLocator3.getNetworkService().getIconMappings().size
            // Saved asynchronously; the wrap-around means size 3 and index 2 give 0 next time.
            SpUtils2.getDefault(context).putIntAsync(KEY_LAST_POLLING_INDEX, currentIndex)
            return
        }
        // The interval check failed; `suffix` is non-empty only for `HOME`.
        ServiceLocator3.getAdSettings().onInfo("${suffix}\u89e6\u53d1\uff0c\u65f6\u95f4\uff1a${DateFormatter.format(nowMillis)}\uff0c\u672a\u6ee1\u8db3\u63a8\u9001\u6761\u4ef6\uff1a\u5f53\u524d\u95f4\u9694\uff1a${elapsedMillis}\uff0c\u8981\u6c42\u95f4\u9694\uff1a${intervalMillis}")
        ServiceLocator3.getStorageService().reportWithKeys("rpush_failed", trigger.code, 6)
    }

    private const val KEY_LAST_POLLING_INDEX = "key_last_polling_index"
}
