/*
 * Gathers small app-level actions in one singleton: opening links, store and market pages or
 * another app, composing feedback and log emails, and reading the app label, country, device id
 * and settings. Link and email targets come from the caller or, when the caller passes nothing,
 * from the object returned by JsonConfigLoader.getConfig, looked up under the private key fields.
 * Several openers end in openUrl, which turns an empty URL or a failed start into false instead of
 * an exception. Every started activity carries FLAG_ACTIVITY_NEW_TASK, which Android requires when
 * starting from a non-Activity context.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import okhttp3.internal.connection.StringFog
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

object AppHelper {
    /**
     * Config key for the default recipient address, read by both sendFeedbackEmail and
     * sendLogEmail when no address is passed.
     */
    private val feedbackEmail = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Config key shared by openStoreLink's fallback and getStoreUrl.
     */
    private val storeUrlKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Config key read by openWebLink when its argument is empty.
     */
    private val webUrlKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Config key read only by getSupportUrl.
     */
    private val supportUrlKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * getWebUrl looks up this field, not webUrlKey, so getWebUrl and openWebLink's fallback read
     * the same entry only if both decode to the same text.
     */
    private val webUrl = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Package name that isDefaultAppInstalled checks for.
     */
    private val defaultPackage = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Prefix joined to this app's package name to build openMarketPage's fallback URL.
     */
    private val marketPrefix = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /** 打开店铺页：优先使用传入的 storeUrl 参数，若为空则读取配置中的地址 */
    fun openStoreLink(context: Context, storeUrl: String?): Boolean {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to config; a missing key
        // gives "", which openUrl rejects with false.
        val url = if (TextUtils.isEmpty(storeUrl)) JsonConfigLoader.getConfig(context).optString(storeUrlKey, "") else storeUrl
        return openUrl(context, url)
    }

    /**
     * 获取所有设置项的 JSON 字符串
     *
     * @return JSON 格式的设置项字符串
     */
    val settingsJson: String
        get() {
            // A new object is built on every read, so the result reflects ObbConfigManager at the
            // time of the call.
            val jsonObject = JSONObject()
            try {
                val obbConfig = ObbConfigManager.getInstance()
                val keys = obbConfig.keys()

                // With no keys the result is the empty object "{}".
                if (keys != null) {
                    for (key in keys) {
                        val value = obbConfig.getString(key)
                        // Checks run in this order: a value passing toBoolean becomes true, only
                        // values failing it can become false through isTrueValue, and anything
                        // else is copied as its string.
                        if (ObbConfigManager.toBoolean(value)) {
                            jsonObject.put(key, true)
                        } else if (ObbConfigManager.isTrueValue(value)) {
                            jsonObject.put(key, false)
                        } else {
                            jsonObject.put(key, value)
                        }
                    }
                }
            } catch (e: JSONException) {
                // The loop stops at the first failure, but keys already added are still returned.
                e.printStackTrace()
            }

            return jsonObject.toString()
        }

    /**
     * 打开当前应用市场页面
     *
     * @param context 上下文
     * @return 是否成功打开
     */
    fun openMarketPage(context: Context): Boolean {
        try {
            val intent = Intent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                Uri.parse(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.packageName)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Checking for a handler first avoids ActivityNotFoundException; with no handler,
            // control falls through to the web fallback below.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                return true
            }
        } catch (ex: Exception) {
            // A failure is only logged; the method still tries the fallback URL.
            Logger2.info(AdConstants.logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ex)
        }

        // Builds marketPrefix plus this app's package name, so the outcome is openUrl's result.
        return openUrl(context, marketPrefix + context.packageName)
    }

    /**
     * 启动指定包名的应用
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 是否成功启动
     */
    fun launchApp(context: Context, packageName: String?): Boolean {
        try {
            val packageManager = context.packageManager
            // A null package name or a missing launch intent throws a NullPointerException here,
            // caught below, so an app that is not installed yields false.
            val intent = packageManager.getLaunchIntentForPackage(packageName!!)!!
            // Assignment replaces any flags the launch intent already had rather than adding to
            // them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            Logger2.info(AdConstants.logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e)
            return false
        }
    }

    /**
     * 打开当前应用的页面
     *
     * @param context 上下文
     * @return 是否成功打开
     */
    fun openAppPage(context: Context): Boolean {
        // One intent is reused for both attempts; only its data URI changes between them.
        val intent = Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        intent.setData(
            Uri.parse(
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    + context.packageName
            )
        )

        // The flag is added only once a handler exists, right before starting.
        if (intent.resolveActivity(context.packageManager) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }

        // 备用方案
        intent.setData(
            Uri.parse(
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    + context.packageName
            )
        )

        // Second URI, tried only when no activity resolved the first.
        if (intent.resolveActivity(context.packageManager) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }

        // Reached when neither URI has a handler; nothing is started.
        return false
    }

    /**
     * 获取应用名称
     *
     * @param context 上下文
     * @return 应用名称
     */
    fun getAppLabel(context: Context): String {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // When the manifest label is a literal string rather than a resource, labelRes is 0,
            // getString throws, and the method returns "".
            val labelRes = packageInfo.applicationInfo!!.labelRes
            return context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /** 打开指定 URL，若为空则读取配置中的地址 */
    fun openWebLink(context: Context, webUrl: String?): Boolean {
        // Same flow as openStoreLink, but the fallback reads webUrlKey.
        val url = if (TextUtils.isEmpty(webUrl)) JsonConfigLoader.getConfig(context).optString(webUrlKey, "") else webUrl
        return openUrl(context, url)
    }

    /**
     * 打开指定 URL
     *
     * @param context 上下文
     * @param url     要打开的 URL
     * @return 是否成功打开
     */
    fun openUrl(context: Context, url: String?): Boolean {
        // Null and "" both return false before any intent is built.
        if (TextUtils.isEmpty(url)) {
            return false
        }

        try {
            // Uri.parse does no validation, so a malformed URL only shows up as a startActivity
            // failure caught below.
            val uri = Uri.parse(url)
            val intent = Intent()
            intent.setAction(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            intent.setData(uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (ex: Exception) {
            // The log message includes the rejected URL and the exception.
            Logger2.info(AdConstants.logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + url + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ex)
            return false
        }
    }

    /**
     * 发送反馈邮件
     *
     * @param context    上下文
     * @param emailTitle 为空时从配置读取收件地址
     * @return 是否成功发起邮件
     */
    fun sendFeedbackEmail(context: Context, emailTitle: String): Boolean {
        val email: String?
        if (TextUtils.isEmpty(emailTitle)) {
            val jsonObject = JsonConfigLoader.getConfig(context)
            // The safe call leaves email null when the config is null, and that null still goes
            // into the recipient array.
            email = jsonObject?.optString(feedbackEmail, "")
        } else {
            email = emailTitle
        }

        val intent = Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        intent.setType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // The recipient extra takes a String array, here with exactly one entry.
        intent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), arrayOf(email))
        // Two further extras get empty text; sendLogEmail fills the same two slots with its
        // subject and body.
        intent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        intent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 获取国家代码
     *
     * @param context 上下文
     * @return 国家代码
     */
    fun getCountryCode(context: Context): String {
        var countryCode = ""
        try {
            val resources = context.resources
            val locale: Locale
            // From API 24 the first entry of the configuration's LocaleList is used; earlier
            // versions use the JVM default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = resources.configuration.locales[0]
            } else {
                locale = Locale.getDefault()
            }
            // A locale with no region, such as plain "en", gives an empty country code.
            countryCode = locale.country
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return countryCode
    }

    /**
     * 发送附带应用与设备信息的邮件
     *
     * @param context    上下文
     * @param emailTitle 为空时从配置读取收件地址
     * @return 是否成功发起邮件
     */
    fun sendLogEmail(context: Context, emailTitle: String): Boolean {
        val packageName = context.packageName
        val email: String?
        if (TextUtils.isEmpty(emailTitle)) {
            val jsonObject = JsonConfigLoader.getConfig(context)
            email = jsonObject?.optString(feedbackEmail, "")
        } else {
            email = emailTitle
        }

        val versionCode = PackageInfoUtils.getVersionCode(context, packageName)
        val versionName = PackageInfoUtils.getVersionName(context, packageName)
        val applicationName: String
        try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            // If the label lookup fails, the method returns false before any intent is built.
            applicationName = packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        // Value computed for the current time and written into the body text.
        val access = NetworkStats.getCount(context, System.currentTimeMillis())
        val brand = Build.MODEL
        val sdk = Build.VERSION.RELEASE

        // For an app labelled "Demo" at version "1.2", the subject ends with "Demo_1.2]".
        val emailSubject = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + applicationName + "_" + versionName + "]"

        // Joins label, versionName, versionCode in parentheses, the count and model_release;
        // trimIndent then drops blank first and last lines and the common leading indent.
        val emailContent =
            (StringFog.decrypt(byteArrayOf(), byteArrayOf()) + applicationName + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    versionName + '(' + versionCode + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    access + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    brand + '_' + sdk + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .trimIndent()

        val intent = Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        intent.setType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        intent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), arrayOf(email))
        intent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), emailSubject)
        intent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), emailContent)

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 获取设备标识符
     *
     * @return 设备标识符
     */
    val systemIdentifier: String
        get() {
            var deviceId = ""
            try {
                // Any Throwable, including a missing current activity, leaves the identifier as
                // "".
                deviceId = DeviceIdHelper.getDeviceId(AdConfig.currentActivity())
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            return deviceId
        }

    /**
     * 打开拼接了 appId 的链接，无法处理时改用备用链接
     *
     * @param context 上下文
     * @param appId   拼接到链接末尾的标识
     * @return 始终返回 true
     */
    fun openLinkWithFallback(context: Context, appId: String): Boolean {
        // Both prefixes are joined to appId; the first is tried, the second only if no activity
        // handles it.
        val appScheme = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        val webScheme = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        try {
            val intent = Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Uri.parse(appScheme + appId))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val webIntent = Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Uri.parse(webScheme + appId))
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(webIntent)
        }

        // Returns true whenever no exception escaped, whichever intent was used.
        return true
    }

    /**
     * 检查指定包名的应用是否已安装
     *
     * @param context        上下文
     * @param targetPackName 目标应用包名
     * @return 是否已安装
     */
    fun isPackageInstalled(context: Context, targetPackName: String): Boolean {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which the catch
            // turns into false.
            context.packageManager.getPackageInfo(targetPackName, 0)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 从配置中读取商店地址
     *
     * @param context 上下文
     * @return 配置值，缺失时为空字符串
     */
    fun getStoreUrl(context: Context?): String {
        val jsonObject = JsonConfigLoader.getConfig(context)
        // optString with "" as default means a missing key returns an empty string, not null.
        val storeUrl = jsonObject.optString(storeUrlKey, "")
        return storeUrl
    }

    /** 获取支持页面 URL */
    fun getSupportUrl(context: Context?): String {
        val jsonObject = JsonConfigLoader.getConfig(context)
        // The !! makes a null config throw NullPointerException to the caller rather than return
        // "".
        val url = jsonObject!!.optString(supportUrlKey, "")
        return url
    }

    /** 从配置中获取默认的 Web URL */
    fun getWebUrl(context: Context?): String {
        val jsonObject = JsonConfigLoader.getConfig(context)
        // Reads the entry named by webUrl, not webUrlKey.
        val url = jsonObject!!.optString(webUrl, "")
        return url
    }

    /**
     * 检查默认应用是否已安装
     *
     * @param context 上下文
     * @return 默认应用是否已安装
     */
    fun isDefaultAppInstalled(context: Context): Boolean = isPackageInstalled(context, defaultPackage)
}
