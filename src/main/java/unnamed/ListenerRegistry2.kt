/*
 * Keeps a separate set of ad callbacks for each of six vendors and hands that set back on request.
 * addListener and getListeners map a vendor to its set with the same when mapping, so a callback
 * added under one vendor is found only under that vendor. Any other vendor value is logged and
 * then ignored. Subclasses hook their setup through initialize.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 按 Vendor 分组保存广告回调的注册表
 */
open class ListenerRegistry2(
    protected val key: String, protected val category: Vendor, private val token: String, private val logger: AdSdkManager2
) {
    /**
     * AdBridge 实现，回调交给接口的默认实现处理
     */
    abstract inner class ForwardingListener : AdBridge {
        /**
         * Defers to AdBridge's default body, so subclasses of ForwardingListener need not handle
         * this callback themselves.
         */
        override fun registerCallback(error: AdData2) {
            super.registerCallback(error)
        }
    }

    /** The slot's format, under the name the slot controller reads it by. */
    protected val adFormat: Vendor get() = category

    /**
     * No-op hook for subclasses to override; mode defaults to 0.
     */
    open  fun initialize(context: Context, mode: Int = 0) {

    }

    /**
     * Each set is a LinkedHashSet, so adding an equal callback twice keeps one copy and returns
     * false.
     */
    private var firstListeners = mutableSetOf<AdCallback>()
    private var secondListeners = mutableSetOf<AdCallback>()
    private var thirdListeners = mutableSetOf<AdCallback>()
    private var fourthListeners = mutableSetOf<AdCallback>()
    private var fifthListeners = mutableSetOf<AdCallback>()
    private var sixthListeners = mutableSetOf<AdCallback>()

    // 添加监听器
    fun addListener(vendor: Vendor, callback: AdCallback) {

        AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + vendor + " " + callback)
        // result is false both for a duplicate and for a vendor with no set, and is only logged.
        val result = when (vendor) {
            Vendor.vendorA -> firstListeners.add(callback)
            Vendor.vendorB -> secondListeners.add(callback)
            Vendor.vendorC -> thirdListeners.add(callback)
            Vendor.vendorD -> fourthListeners.add(callback)
            Vendor.vendorE -> fifthListeners.add(callback)
            Vendor.vendorF -> sixthListeners.add(callback)
            else -> false.also { AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf())) }
        }

        AdSdkManager2.logInfo(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + result +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + vendor + " " + callback
        )
    }

    // 获取对应 vendor 的监听器
    fun getListeners(vendor: Vendor): Set<AdCallback>? {
        // Returns the live field rather than a copy, so a caller holding it sees later additions.
        val listeners = when (vendor) {
            Vendor.vendorA -> firstListeners
            Vendor.vendorB -> secondListeners
            Vendor.vendorC -> thirdListeners
            Vendor.vendorD -> fourthListeners
            Vendor.vendorE -> fifthListeners
            Vendor.vendorF -> sixthListeners
            else -> null.also {
                AdSdkManager2.logInfo(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + vendor +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
        }
        // 监听器集合为空时输出日志
        if (listeners != null && listeners.size == 0) {
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + listeners)
        }
        return listeners
    }
}
