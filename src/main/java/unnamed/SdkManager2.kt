/*
 * Keeps one process-wide facade around an AdSdkManager2 and rebuilds both whenever the requested
 * app key differs from the current one. Creation runs under a lock: it builds the core,
 * initializes it with the key, sets logging from Logger2, and registers the facade as the core's
 * listener. Only after that is the instance published.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * AdSdkManager2 的外观类。
 * 提供单例获取与监听注册。
 */
class SdkManager2 private constructor(val core: AdSdkManager2) { // 内部持有了 AdSdkManager2

    /**
     * 获取当前 SDK 实例的标识 (即创建时传入的 AppKey)。
     */
    fun getId(): String? = core.getAppKey()

    fun getStateHolder(): AdSdkManager2 = core

    /**
     * Acts on the instance returned by get(context), which may be a newer facade than this one if
     * the key has changed.
     */
    fun registerListener(context: Context, listener: Listener?) {
        val instance = get(context)
        instance.core.startLoad(listener)
    }

    interface Listener {
        fun onEvent(event: Event)
    }

    companion object {
        private var instance: SdkManager2? = null
        private val lock = Any()

        fun get(context: Context): SdkManager2 {
            // The count becomes the key as text, for example 3 becomes "3", and is compared as a
            // string.
            val appKey = JsonConfigLoader.getCount(context).toString()
            return getOrCreate(context, appKey)
        }

        fun getOrCreate(context: Context, appKey: String?): SdkManager2 {
            // A null or empty key is only logged; creation still proceeds with it.
            if (appKey.isNullOrEmpty()) LogHelper.error(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            synchronized(lock) {
                val current = instance
                // 如果当前实例为空，或者 AppKey 发生了变化，则重新创建
                if (current == null || !TextUtils.equals(current.getId(), appKey)) {
                    val adSdkManager = AdSdkManager2() // 创建核心的 AdSdkManager2 实例
                    // 创建 SdkManager2 (门面类) 的实例
                    val manager = SdkManager2(adSdkManager)
                    // 初始化 AdSdkManager2，传入上下文和 AppKey
                    adSdkManager.init(context, appKey)
                    // 根据 Logger2.isEnabled() 的结果设置 AdSdkManager2 的启用状态
                    adSdkManager.setLoggingEnabled(Logger2.isEnabled())
                    // 将门面实例交给 AdSdkManager2
                    adSdkManager.setListener(manager)
                    instance = manager
                    return manager
                }
                return current // 返回 SdkManager2 的实例
            }
        }
    }
}
