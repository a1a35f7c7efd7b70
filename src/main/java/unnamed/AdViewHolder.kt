/*
 * Wraps an AdSlotController for one slot. Each public method resolves a context and forwards to
 * that controller. The controller is built on first use from the key, the default vendor config,
 * this class's simple name and the SdkManager2 core. Rendering and prefetching pick a controller
 * overload depending on whether extras are given, and release resets the controller.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 广告视图 Holder，管理广告的加载、渲染和生命周期。
 */
class AdViewHolder(context: Context, private val slotId: String) :
    BaseTracker(context, slotId, Vendor.COMPANION.defaultConfig) {

    /**
     * Lazy, so the controller and the SdkManager2.get(context) lookup happen only when a method
     * first needs them; calling release() first still creates it.
     */
    private val coreLazy: Lazy<AdSlotController> = lazy {
        AdSlotController(
            key,
            Vendor.COMPANION.defaultConfig,
            javaClass.simpleName,
            SdkManager2.get(context).core
        )
    }
    private val core: AdSlotController get() = coreLazy.value

    init {
        // An empty key only logs a message; construction continues and the controller is still
        // built with that key.
        if (TextUtils.isEmpty(key)) {
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * 渲染广告到容器。
     */
    fun renderInto(container: ViewGroup, extras: Map<String, Any>?) {
        if (extras != null) {
            core.load(resolveContext(), extras, container)
        } else {
            core.load(resolveContext(), group = container)
        }
    }

    /**
     * 加载广告。
     */
    fun load() {
        classTag()
        core.loadWarmed(resolveContext())
    }

    /**
     * 尝试渲染广告到容器。
     */
    fun tryRenderInto(container: ViewGroup, extras: Map<String, Any>?): Boolean {
        // Returns the controller's prefetch result directly, so callers learn whether the slot
        // could be rendered into the container.
        return if (extras != null) {
            core.prefetch(resolveContext(), extras, container)
        } else {
            core.prefetch(resolveContext(), group = container)
        }
    }

    /**
     * 设置广告事件监听器。
     */
    fun setListener(listener: AdEventListener) {
        core.addListener(Vendor.COMPANION.defaultConfig, listener)
    }

    /**
     * 释放广告资源。
     */
    fun release() {
        core.reset()
    }
}
