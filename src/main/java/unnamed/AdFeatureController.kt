/*
 * Forwards ad tracking, reload, availability checks and listener registration to one
 * AdSlotController created lazily on first use, always passing the context returned by
 * resolveContext().
 */
package unnamed

import android.content.Context
import android.text.TextUtils

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 广告功能控制器
 */
class AdFeatureController(
    context: Context,
    key: String
) : BaseTracker(context, key, Vendor.defaultVendor()) {

    init {
        // An empty or null key is only logged; construction still completes.
        if (TextUtils.isEmpty(adKey())) {
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * 延迟初始化 AdSlotController，线程安全
     * 使用 SYNCHRONIZED 模式确保多线程环境下只初始化一次
     */
    private val lazyManager = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdSlotController(adKey(), Vendor.defaultVendor(), this::class.java.simpleName, SdkManager2.get(context).core)
    }

    /**
     * Null params select the overload without a map instead of an empty one.
     */
    fun trackEvent2(params: Map<String, Any>?) {
        if (params != null)
            manager.trackEvent(resolveContext(), params)
        else
            manager.trackEvent(resolveContext())
    }

    fun reload() {
        logClassName()
        manager.reload(resolveContext())
    }

    fun canShow(params: Map<String, Any>?): Boolean {
        return if (params != null)
            manager.hasContainer(resolveContext(), params)
        else
            manager.hasContainer(resolveContext())
    }

    /**
     * Must stay below lazyManager, since properties initialize in declaration order and an earlier
     * delegate would still be null.
     */
    private val manager by lazyManager

    fun registerListener(listener: AdListener3) {
        manager.addListener(Vendor.defaultVendor(), listener)
    }
}
