/*
 * Groups stateless Android helpers: package metadata lookups (icon, name, first install time),
 * resource IDs by name, locale, lock-screen and process-importance checks, a PendingIntent flag
 * choice and an install-age gate. Most lookups catch exceptions and return a fallback (0, -1, an
 * empty string or the current time) instead of throwing. isInstallCooldownOver depends on
 * getFirstInstallTime, so a failed lookup makes the measured age about zero and keeps the gate
 * closed unless the required interval is zero or less.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import java.util.Locale
import kotlin.math.abs

/**
 * APP 工具类，提供获取 App 信息、判断后台、国际化等工具方法。
 */
object AppUtils {

    @Suppress("DEPRECATION")
    private val currentLanguage: String
        get() {
            // On API 24+ reads the first entry of the default LocaleList, otherwise the default
            // Locale; only the language code is returned, e.g. "zh" for zh-CN.
            val language: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault()[0].language
            } else {
                Locale.getDefault().language
            }
            return language
        }

    /**
     * 获取应用图标资源 ID。
     */
    fun getAppIcon(context: Context): Int {
        var icon = 0
        // Only NameNotFoundException is caught; in that case the result stays 0, meaning no icon
        // resource.
        try {
            icon = context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).applicationInfo!!
                .icon
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return icon
    }

    /**
     * 判断屏幕是否处于锁屏状态。
     */
    fun isKeyguardLocked(context: Context): Boolean {
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
                ?: return false
        // True while the keyguard restricts input, e.g. while the lock screen shows; a missing
        // service counts as not locked.
        return keyguardManager.inKeyguardRestrictedInputMode()
    }

    /**
     * 根据资源名称获取资源 ID。
     */
    fun getResourceIdByName(context: Context, id: String): Int {
        return try {
            // getIdentifier returns 0 when no id resource has that name, so callers should treat
            // both 0 and -1 as not found.
            context.resources.getIdentifier(id, "id", context.packageName)
        } catch (e: Exception) {
            // 捕获异常以确保函数返回 -1
            e.printStackTrace()
            -1
        }
    }

    /**
     * 获取当前语言。
     */
    fun getLanguage(): String {
        return try {
            // Any Throwable here, such as an empty locale list, yields an empty string.
            this.currentLanguage
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 判断名称包含 notification 的进程是否处于前台。通过 ActivityManager.RunningAppProcessInfo 中 importance 的值来判断。
     */
    fun isNotificationProcessRunning(context: Context): Boolean {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val runningProcesses = activityManager?.runningAppProcesses ?: return false

        // Each process whose name contains "notification" is logged with its importance; the loop
        // returns true at the first such process that is foreground.
        for (processInfo in runningProcesses) {
            val processName = processInfo.processName
            // 只检查名称中包含 notification 的进程
            if (processName.contains("notification")) {
                ServiceLocator3.getAdSettings().onInfo(
                    "Process Name: " + processInfo.processName + ", Importance: " + processInfo.importance

                )

                // Only IMPORTANCE_FOREGROUND counts; visible or lower importance keeps the loop
                // going.
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // 处于前台
                    return true
                }
            }
        }


        return false
    }

    /**
     * 获取应用名称。
     */
    fun getAppName(context: Context): String {
        return try {
            val info = context.packageManager
                .getPackageInfo(context.packageName, 0)
            val applicationInfo = info.applicationInfo
            // labelRes is 0 when the label is a plain string rather than a resource; getString
            // then throws and the catch returns an empty string.
            val labelRes = applicationInfo!!.labelRes
            context.resources.getString(labelRes)
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 检查安装时间间隔是否已过。
     */
    fun isInstallCooldownOver(context: Context): Boolean {
        val firstInstallTime = getFirstInstallTime(context)
        val currentTime = System.currentTimeMillis()
        // Absolute value, so a clock set earlier than the install time still gives a positive age;
        // installed 30 minutes ago gives 1,800,000 ms.
        val timeDifference = abs((currentTime - firstInstallTime).toDouble()).toLong()

        // The value is compared with timeDifference in milliseconds.
        val requiredHours = AbConfig.getInstallTimeMillis()

        // Example: required 7,200,000 ms and age 1,800,000 ms logs 30 and 120 minutes and returns
        // false; once the age reaches the required value, returns true.
        return if (requiredHours > timeDifference) {
            ServiceLocator3.getAdSettings().onInfo(
                "安装时间间隔："
                        + timeDifference / 60 / 1000L
                        + "分钟，所需时间间隔："
                        + requiredHours / 60 / 1000L
                        + ""
            )
            false
        } else {
            true
        }
    }

    /**
     * 根据名称获取布局资源 ID。
     */
    fun getLayoutId(context: Context, id: String): Int {
        return try {
            context.resources.getIdentifier(id, "layout", context.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * 获取 PendingIntent 的标志。
     */
    @SuppressLint("InlinedApi")
    fun getPendingIntentFlags(level: Int): Int {
        // On Android 12+ the passed flags are replaced by UPDATE_CURRENT plus IMMUTABLE, as those
        // versions require a mutability flag; older versions return level unchanged.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            level
        }
    }

    /**
     * 获取应用首次安装时间。
     */
    fun getFirstInstallTime(context: Context): Long {
        // Falls back to the current time on failure or a null package info, which makes the
        // computed install age about zero.
        return try {
            (context.packageManager.getPackageInfo(context.packageName, 0)
                ?.firstInstallTime ?: System.currentTimeMillis())
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }
}
