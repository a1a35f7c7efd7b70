/*
 * Holds push-notification switches and timing thresholds parsed from a remote AB configuration
 * string, and exposes them through getters that convert minutes or seconds to milliseconds.
 * applyConfig accepts either a JSON array of param_key/param_value entries or a flat JSON object
 * keyed by the same names, overwrites the matching fields and logs each value through the ad
 * settings service. The fields are plain vars on a singleton with no synchronization, so readers
 * such as the resident-notification start check see whatever the latest call wrote. A switch
 * counts as on only when its value is exactly 1.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * 负责解析从远端获取的 AB 配置
 * - 解析 JSON，更新各项配置字段
 * - 对外提供配置读取方法
 */
object AbConfig {

    // ================== 推送控制开关状态 ==================
    private var allPushEnabled: Boolean = false
    /**
     * Unlike the other fields, this one is not read from the JSON; it is copied from the
     * isAllowGameFun argument of applyConfig.
     */
    private var gameCoinEnabled: Boolean = false
    private var vpnPushEnabled: Boolean = false
    private var mccPushEnabled: Boolean = false

    // ================== 推送时间间隔与阈值（单位：分钟/秒） ==================
    private var loopPushMinutes: Long = 30
    /**
     * These defaults hold until a config arrives; in the array form a key absent from the array
     * keeps its previous value.
     */
    private var unlockPushSeconds: Long = 30
    private var homePushSeconds: Long = 30
    /**
     * A default of 0 minutes gives getInstallTimeMillis 0 ms.
     */
    private var installTimeMinutes: Long = 0

    /** 通知栏总开关是否打开 */
    fun isAllPushEnabled(): Boolean = allPushEnabled

    /** 是否开启网赚/游戏币 */
    fun isGameCoinEnabled(): Boolean = gameCoinEnabled

    /** 轮询推送间隔（毫秒） */
    fun getLoopPushMillis(): Long = loopPushMinutes * 60 * 1000L

    /** 解锁推送间隔（毫秒） */
    fun getUnlockPushMillis(): Long = unlockPushSeconds * 1000L

    /** HOME 键推送间隔（毫秒） */
    fun getHomePushMillis(): Long = homePushSeconds * 1000L

    /** 安装时间（毫秒） */
    fun getInstallTimeMillis(): Long = installTimeMinutes * 60 * 1000L

    /** VPN 检测开关 */
    fun isVpnPushEnabled(): Boolean = vpnPushEnabled

    /** MCC 检测开关 */
    fun isMccPushEnabled(): Boolean = mccPushEnabled

    /** 应用远端配置 JSON，并刷新相关开关/阈值 */
    fun applyConfig(config: String, isAllowGameFun: Boolean) {
        // Any parse failure is caught and only logged, and fields assigned earlier in the same
        // call keep their new values, so a failure part way through an array leaves a mix of old
        // and new settings.
        try {
            // 记录原始 AB 配置
            ServiceLocator3.getAdSettings().onInfo("AB配置：" + config)
            // The first JSON value picks the branch; a top-level number or quoted string matches
            // neither branch, so only gameCoinEnabled is updated.
            when (JSONTokener(config).nextValue()) {
                is JSONArray -> {
                    // The whole string is parsed again here rather than reusing the value the
                    // tokenizer already produced.
                    val array = JSONArray(config)
                    for (index in 0 until array.length()) {
                        // An entry without param_key yields an empty key and matches no case, and
                        // entries are applied in order, so with a duplicate key the later one
                        // wins: rpush_1 given 10 and then 20 leaves 20 minutes.
                        val key = array.getJSONObject(index).optString("param_key", "")
                        when (key) {
                            "allpush_switch" -> {
                                // A missing param_value falls back to 2, which is off; 0 or any
                                // value other than 1 is off as well.
                                allPushEnabled = array.getJSONObject(index).optInt("param_value", 2) == 1
                                ServiceLocator3.getAdSettings().onInfo("通知栏总开关是否打开：$allPushEnabled")
                            }
                            "rpush_1" -> {
                                // The value is in minutes: 10 gives getLoopPushMillis 10 * 60 *
                                // 1000 = 600000 ms, and a value that optInt cannot read as a
                                // number falls back to 30.
                                loopPushMinutes = array.getJSONObject(index).optInt("param_value", 30).toLong()
                                ServiceLocator3.getAdSettings().onInfo("轮询推送时间间隔ab配置：${getLoopPushMillis() / 60 / 1000L}分钟，默认配置30分钟")
                            }
                            "rpush_2" -> {
                                unlockPushSeconds = array.getJSONObject(index).optInt("param_value", 30).toLong()
                                ServiceLocator3.getAdSettings().onInfo("解锁推送时间间隔ab配置：${getUnlockPushMillis() / 1000L}秒，默认30秒")
                            }
                            "rpush_3" -> {
                                homePushSeconds = array.getJSONObject(index).optInt("param_value", 30).toLong()
                                ServiceLocator3.getAdSettings().onInfo("HOME键推送时间间隔ab配置：${getHomePushMillis() / 1000L}秒，默认30秒")
                            }
                            "install_time" -> {
                                // Also in minutes: 5 gives getInstallTimeMillis 300000 ms.
                                installTimeMinutes = array.getJSONObject(index).optInt("param_value", 0).toLong()
                                ServiceLocator3.getAdSettings().onInfo("安装时间允许展示通知ab配置：${getInstallTimeMillis() / 60 / 1000L}分钟，默认配置0分钟")
                            }
                            "push_vpn" -> {
                                vpnPushEnabled = array.getJSONObject(index).optInt("param_value", 2) == 1
                                ServiceLocator3.getAdSettings().onInfo("推送开关-VPN检测：" + array.getJSONObject(index).optInt("param_value", 2))
                            }
                            "push_mcc" -> {
                                mccPushEnabled = array.getJSONObject(index).optInt("param_value", 2) == 1
                                ServiceLocator3.getAdSettings().onInfo("推送开关-MCC检测：" + array.getJSONObject(index).optInt("param_value", 2))
                            }
                        }
                    }
                }
                is JSONObject -> {
                    // The object form reads every key with its default, so a key missing here
                    // resets that field to its default instead of keeping the earlier value.
                    val obj = JSONObject(config)
                    allPushEnabled = obj.optInt("allpush_switch", 2) == 1
                    ServiceLocator3.getAdSettings().onInfo("通知栏总开关是否打开：$allPushEnabled")
                    loopPushMinutes = obj.optInt("rpush_1", 30).toLong()
                    ServiceLocator3.getAdSettings().onInfo("轮询推送时间间隔ab配置：${getLoopPushMillis() / 60 / 1000L}分钟，默认30分钟")
                    unlockPushSeconds = obj.optInt("rpush_2", 30).toLong()
                    ServiceLocator3.getAdSettings().onInfo("解锁推送时间间隔ab配置：${getUnlockPushMillis() / 1000L}秒，默认30秒")
                    homePushSeconds = obj.optInt("rpush_3", 30).toLong()
                    ServiceLocator3.getAdSettings().onInfo("HOME键推送时间间隔ab配置：${getHomePushMillis() / 1000L}秒，默认30秒")
                    installTimeMinutes = obj.optInt("install_time", 0).toLong()
                    ServiceLocator3.getAdSettings().onInfo("安装时间允许展示通知ab配置：${getInstallTimeMillis() / 60 / 1000L}分钟，默认0分钟")
                    vpnPushEnabled = obj.optInt("push_vpn", 2) == 1
                    ServiceLocator3.getAdSettings().onInfo("推送开关-VPN检测：" + obj.optInt("push_vpn", 2))
                    mccPushEnabled = obj.optInt("push_mcc", 2) == 1
                    ServiceLocator3.getAdSettings().onInfo("推送开关-MCC检测：" + obj.optInt("push_mcc", 2))
                }
            }
            // This runs after either branch but is skipped if parsing threw earlier.
            gameCoinEnabled = isAllowGameFun
            ServiceLocator3.getAdSettings().onInfo("是否打开网赚/游戏币：$gameCoinEnabled")
        } catch (e: Exception) {
            // An exception whose message is null is swallowed without any log line.
            e.message?.let { ServiceLocator3.getAdSettings().onInfo("ab配置获取异常：$it") }
        }
    }
}
