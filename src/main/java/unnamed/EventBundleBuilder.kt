/*
 * Builds Android Bundles that describe ad events and sends them as performance trace tasks.
 * Callers first get a BundleBuilder2 from buildBundle, createAdBundle or createVendorBundle, and
 * may add identity fields with fillIdentity. They then pass the raw Bundle to logStartupEvent or
 * logScreenEvent. Each of those creates a trace from PerformanceMonitor, writes app-level values
 * from AppInfo, then every bundle entry, then any additional params. It then records a timestamp
 * in TimestampStore, logs the task and completes it. getCappedElapsed reads intervals back from
 * the same TimestampStore, and most other public functions are one-line forwards to these.
 */
package unnamed

import android.os.Bundle

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 广告事件数据封装类，用于构造和序列化事件 Bundle
 * 负责事件参数的准备、时间计算和日志输出
 */
object EventBundleBuilder {

    // 作为公共参数写入追踪任务的固定值
    @JvmField
    val COMMON_PARAM_VALUE: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * 构建包含事件名称、厂商及广告标识字段的事件 Bundle
     *
     * @param eventName 事件名称
     * @param vendor 广告厂商
     * @param adUnitId 广告单元 ID
     * @param adFormat 广告格式
     * @param requestId 请求 ID
     * @param secondaryId 可选的二级标识，默认为 null
     * @return BundleBuilder2 构建器实例
     */
    fun buildBundle(
        eventName: String,
        vendor: Vendor,
        adUnitId: String,
        adFormat: String,
        requestId: String,
        secondaryId: String? = null
    ): BundleBuilder2 {
        // Values are written in a fixed order under keys from StringFog.decrypt. A secondaryId
        // left at its null default is still stored under its key with a null value, so the key
        // shows up in keySet() and is later traced as the text "null".
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), eventName)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), vendor.value)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adFormat)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), secondaryId)
        // The builder is returned unfinished so callers can chain fillIdentity or other puts
        // before the Bundle is sent.
        return BundleBuilder2(bundle)
    }

    /**
     * 向 BundleBuilder2 填充身份标识字段
     * 写入经映射的原始标识、哈希标识和标签，缺失时写入空字符串
     *
     * @param builder 事件 Bundle 构建器
     * @param identity 身份标识信息，可为 null
     * @return 填充后的 BundleBuilder2
     */
    fun fillIdentity(builder: BundleBuilder2, identity: AdData2.Identity?): BundleBuilder2 {
        // A null identity gives an empty original id, and that empty string is still passed
        // through WhitelistConfig.getMapping. The mapped result, not the raw id, is what gets
        // stored.
        val rawOriginal = identity?.getOriginalId() ?: ""
        builder.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), WhitelistConfig.getMapping(rawOriginal))
        // The empty-string fallback covers both a null identity and a getter that returns null, so
        // this key never holds null.
        builder.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), identity?.getHashedId() ?: "")
        builder.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), identity?.getLabel() ?: "")
        // The same builder instance that was passed in is returned, which allows chained calls.
        return builder
    }

    /**
     * 创建广告生命周期事件的扩展数据 Bundle
     * 填充广告单元 ID、广告格式、网络名称、请求 ID 和身份标识信息
     *
     * @param eventName 事件名称
     * @param data 广告数据封装
     * @param extraExtras 可选的额外事件参数，为 null 时使用身份标识自带的参数
     * @return BundleBuilder2 构建器
     */
    fun createAdBundle(
        eventName: String,
        data: AdData2,
        extraExtras: Bundle? = null
    ): BundleBuilder2 {
        val bundle = Bundle()
        bundle.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            data.getAdUnitId()
        )
        bundle.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            data.getAdFormat().formatName
        )
        bundle.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            data.getNetworkName()
        )
        bundle.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            data.getRequestId()
        )
        // The identity is looked up by event name before any identity field is written. When no
        // identity matches, the id key below is stored with a null value.
        val identity = data.findIdentity(eventName)
        bundle.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            eventName
        )
        bundle.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            identity?.getId()
        )
        val bundleBuilder = BundleBuilder2(bundle)
        // Caller-supplied extras replace the identity's own extras rather than merging with them.
        // When both are null, null is what reaches putAll.
        val source = extraExtras ?: identity?.extras
        bundleBuilder.putAll(source)
        return bundleBuilder
    }

    /**
     * 创建仅包含基础事件信息的厂商 Bundle（不含格式、单元 ID 等）
     *
     * @param eventName 事件名称
     * @param vendor 广告厂商
     * @return BundleBuilder2 构建器
     */
    fun createVendorBundle(eventName: String, vendor: Vendor): BundleBuilder2 {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), eventName)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), vendor.value)
        return BundleBuilder2(bundle)
    }

    /**
     * Each call asks the PerformanceMonitor singleton for a new screen trace named after the
     * event, so traces are never reused between events.
     */
    private fun getScreenTask(eventName: String): AdTask {
        return PerformanceMonitor.getInstance().createScreenTrace(eventName)
    }

    /**
     * Works like getScreenTask but for a startup trace; logStartupEvent is the only caller shown.
     */
    private fun getStartupTask(eventName: String): AdTask {
        return PerformanceMonitor.getInstance().createStartupTrace(eventName)
    }

    /**
     * Opens the task with begin(), adds eleven fixed params, and closes it with finish(). The
     * fixed params come from AppInfo, from COMMON_PARAM_VALUE and from selected bundle keys. The
     * caller keeps adding params after this returns and ends the task with completeTask(). Bundle
     * keys that are absent produce null values here.
     */
    private fun fillStartupParams(task: AdTask, bundle: Bundle) {
        val userIdentity = AppInfo.COMPANION.getInstance()
        task.begin()
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), userIdentity.getAppId())
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), COMMON_PARAM_VALUE)
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), userIdentity.getSessionLimit().toString())
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), userIdentity.getSdkTag())
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        // The vendor status is derived from a vendor name read out of the bundle together with the
        // task's own ad type, so it depends on both the bundle contents and the trace type.
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), resolveVendorStatus(bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())), task.getAdType()))
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), userIdentity.getLastEvent())
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), userIdentity.getUserId())
        task.finish()
    }

    /**
     * Has the same shape as fillStartupParams, but with ten params and no app id; the session
     * limit comes first instead.
     */
    private fun fillScreenParams(task: AdTask, bundle: Bundle) {
        val userIdentity = AppInfo.COMPANION.getInstance()
        task.begin()
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), userIdentity.getSessionLimit().toString())
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), COMMON_PARAM_VALUE)
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), userIdentity.getSdkTag())
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), resolveVendorStatus(bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())), task.getAdType()))
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), userIdentity.getLastEvent())
        task.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), userIdentity.getUserId())
        task.finish()
    }

    /**
     * 对特定事件，将事件名与时间戳键一并记录到时间戳存储中
     *
     * @param eventName 事件名称
     * @param timestampKey 时间戳键名，为 null 时不记录
     */
    private fun recordTimestamp(eventName: String, timestampKey: String?) {
        // With a null key nothing is recorded. An event name that matches none of the branches
        // also records nothing, because the when has no else.
        timestampKey ?: return
        when (eventName) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) ->
                TimestampStore.getInstance().recordTime(timestampKey, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) ->
                TimestampStore.getInstance().recordTime(timestampKey, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) ->
                TimestampStore.getInstance().recordTime(timestampKey, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) ->
                TimestampStore.getInstance().recordTime(timestampKey, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) ->
                TimestampStore.getInstance().recordTime(timestampKey, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) ->
                TimestampStore.getInstance().recordTime(timestampKey, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) ->
                TimestampStore.getInstance().recordTime(timestampKey, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) ->
                TimestampStore.getInstance().recordTime(timestampKey, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) ->
                TimestampStore.getInstance().recordTime(timestampKey, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * The task's collected data is written to the debug log as its toString() form, under a fixed
     * tag.
     */
    private fun logTask(task: AdTask) {
        val statusKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        Logger2.debug(statusKey, task.getData().toString())
    }

    /**
     * 通过启动追踪任务记录事件，附带公共参数、Bundle 字段和额外参数
     *
     * @param eventName 事件名称
     * @param bundle 事件参数
     * @param additionalParams 额外事件参数，默认为 null
     */
    fun logStartupEvent(eventName: String, bundle: Bundle, additionalParams: Map<String, Any>? = null) {
        // The fixed params are written first, then every bundle entry, then the additional params.
        val t = getStartupTask(eventName)
        fillStartupParams(t, bundle)
        // 对特定字段做修正：为负数时归零
        for (key in bundle.keySet()) {
            // Every value is sent as a string, so a missing or null value becomes "null".
            var value = bundle.get(key)
            // The clamp applies only to Double values under the two checked keys. For example,
            // -3.5 becomes "0.0" while 2.0 stays "2.0". A negative Long or Int under the same key
            // passes through unchanged.
            when {
                key == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && value is Double && value < 0 -> value = 0.0
                key == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && value is Double && value < 0 -> value = 0.0
            }
            t.addParam(key, value.toString())
        }
        // The timestamp key is read from the bundle itself; when readParam finds none,
        // recordTimestamp returns without recording anything.
        recordTimestamp(eventName, ServerParamsReader.ServerParamHelper.readParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle))
        if (additionalParams != null) {
            // Additional params are added after the bundle entries, and one of their entries is
            // then added again as a string under its own key.
            t.addParams(additionalParams)
            additionalParams[StringFog.decrypt(byteArrayOf(), byteArrayOf())]?.let {
                t.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), it.toString())
            }
        }
        // Logging happens before completeTask(), so the log shows exactly the params collected for
        // this event.
        logTask(t)
        t.completeTask()
    }

    /**
     * 通过屏幕追踪任务记录事件，附带公共参数、Bundle 字段和额外参数
     *
     * @param eventName 事件名称
     * @param bundle 事件参数
     * @param additionalParams 额外事件参数，默认为 null
     */
    fun logScreenEvent(eventName: String, bundle: Bundle, additionalParams: Map<String, Any>? = null) {
        // Mirrors logStartupEvent step for step. The only differences are the screen trace and
        // fillScreenParams' fixed params, so edits to one usually need the same edit in the other.
        val t = getScreenTask(eventName)
        fillScreenParams(t, bundle)
        // 对特定字段做修正：为负数时归零
        for (key in bundle.keySet()) {
            var value = bundle.get(key)
            when {
                // The clamp is the same as in logStartupEvent: only a negative Double under either
                // checked key is replaced by 0.0.
                key == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && value is Double && value < 0 -> value = 0.0
                key == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && value is Double && value < 0 -> value = 0.0
            }
            t.addParam(key, value.toString())
        }
        // The timestamp key comes from the bundle here too, so screen events and startup events
        // record into the same TimestampStore.
        recordTimestamp(eventName, ServerParamsReader.ServerParamHelper.readParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle))
        if (additionalParams != null) {
            t.addParams(additionalParams)
            additionalParams[StringFog.decrypt(byteArrayOf(), byteArrayOf())]?.let {
                t.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), it.toString())
            }
        }
        logTask(t)
        t.completeTask()
    }

    // 根据厂商和广告类型返回对应的状态字符串
    fun resolveVendorStatus(vendorName: String?, adType: String?): String {
        // The vendor name is resolved first; a name that does not match any vendor falls through
        // to the else branch.
        val v = Vendor.COMPANION.fromName(vendorName)
        // Branches are checked in order and the first vendor match wins. Within a vendor, adType
        // is compared to one constant and selects one of two strings. A null adType never equals
        // the non-null constant, so it always takes the second string.
        return when {
            v == Vendor.COMPANION.getVendorD() ->
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()) == adType) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else StringFog.decrypt(byteArrayOf(), byteArrayOf())
            v == Vendor.COMPANION.getVendorB() ->
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()) == adType) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else StringFog.decrypt(byteArrayOf(), byteArrayOf())
            v == Vendor.COMPANION.getVendorA() ->
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()) == adType) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else StringFog.decrypt(byteArrayOf(), byteArrayOf())
            v == Vendor.COMPANION.getVendorE() ->
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()) == adType) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else StringFog.decrypt(byteArrayOf(), byteArrayOf())
            v == Vendor.COMPANION.getVendorF() ->
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()) == adType) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else StringFog.decrypt(byteArrayOf(), byteArrayOf())
            v == Vendor.COMPANION.getVendorC() ->
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()) == adType) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else StringFog.decrypt(byteArrayOf(), byteArrayOf())
            else -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    // The names the ad slots, the ad cache and the waterfall call these by (shared/map Cross-area #12).

    fun newBuilder(eventName: String, vendor: Vendor): BundleBuilder2 = createVendorBundle(eventName, vendor)

    /**
     * The four-argument form passes token as adUnitId and timestamp as adFormat. It sets requestId
     * to the empty string and leaves secondaryId at null, so those keys hold those values in the
     * resulting Bundle.
     */
    fun newBuilder(eventName: String, vendor: Vendor, token: String, timestamp: String): BundleBuilder2 =
        buildBundle(eventName, vendor, token, timestamp, "")

    /**
     * Forwards to the four-argument newBuilder, so it produces the same key layout.
     */
    fun createRequestBundle(eventName: String, vendor: Vendor, token: String, timestamp: String): BundleBuilder2 =
        newBuilder(eventName, vendor, token, timestamp)

    /**
     * This and the next four functions are identical forwards to createAdBundle; changing
     * createAdBundle changes all five.
     */
    fun newBundleBuilder(eventName: String, data: AdData2, extras: Bundle? = null): BundleBuilder2 = createAdBundle(eventName, data, extras)

    fun newEventBuilder(eventName: String, data: AdData2, extras: Bundle? = null): BundleBuilder2 = createAdBundle(eventName, data, extras)

    fun newCacheBuilder(eventName: String, data: AdData2, extras: Bundle? = null): BundleBuilder2 = createAdBundle(eventName, data, extras)

    fun makeBundle(eventName: String, data: AdData2, extras: Bundle? = null): BundleBuilder2 = createAdBundle(eventName, data, extras)

    fun createBundle(eventName: String, data: AdData2, extras: Bundle? = null): BundleBuilder2 = createAdBundle(eventName, data, extras)

    /**
     * Both this and buildEvent return the same builder that fillIdentity fills.
     */
    fun withIdentity(builder: BundleBuilder2, identity: AdData2.Identity?): BundleBuilder2 = fillIdentity(builder, identity)

    fun buildEvent(builder: BundleBuilder2, identity: AdData2.Identity?): BundleBuilder2 = fillIdentity(builder, identity)

    /**
     * send, sendEvent, sendBundle, sendMap and track all forward to the startup trace path; only
     * dispatch uses the screen trace.
     */
    fun send(eventName: String, bundle: Bundle, additionalParams: Map<String, Any>? = null) = logStartupEvent(eventName, bundle, additionalParams)

    fun sendEvent(eventName: String, bundle: Bundle, additionalParams: Map<String, Any>? = null) = logStartupEvent(eventName, bundle, additionalParams)

    fun sendBundle(eventName: String, bundle: Bundle, additionalParams: Map<String, Any>? = null) = logStartupEvent(eventName, bundle, additionalParams)

    fun sendMap(eventName: String, bundle: Bundle, additionalParams: Map<String, Any>? = null) = logStartupEvent(eventName, bundle, additionalParams)

    fun track(eventName: String, bundle: Bundle, additionalParams: Map<String, Any>? = null) = logStartupEvent(eventName, bundle, additionalParams)

    // ContainerAdController calls both send and dispatch: dispatch is the other of the two.
    fun dispatch(eventName: String, bundle: Bundle, additionalParams: Map<String, Any>? = null) = logScreenEvent(eventName, bundle, additionalParams)

    /**
     * Returns the same string as resolveVendorStatus for the same inputs.
     */
    fun keyFor(vendorName: String?, adType: String?): String = resolveVendorStatus(vendorName, adType)

    /**
     * elapsedMillis, readValue and build all return the clamped interval from getCappedElapsed.
     */
    fun elapsedMillis(fromKey: String, toKey: String): Long = getCappedElapsed(fromKey, toKey)

    fun readValue(fromKey: String, toKey: String): Long = getCappedElapsed(fromKey, toKey)

    fun build(fromKey: String, toKey: String): Long = getCappedElapsed(fromKey, toKey)

    // 返回两个键之间的耗时，限制在 0 到 1000000 之间
    fun getCappedElapsed(fromKey: String, toKey: String): Long {
        // Both keys are passed to TimestampStore, which computes the raw interval from the times
        // recorded by recordTimestamp.
        val ms = TimestampStore.getInstance().elapsedSince(fromKey, toKey)
        // For example, -20 becomes 0, 2,500,000 becomes 1,000,000, and 1,500 is returned
        // unchanged.
        return if (ms < 0L) {
            0L
        } else if (ms > 1000000L) {
            1000000L
        } else {
            ms
        }
    }
}

/** EventBundleBuilder as the ad cache (AdCacheManager2) and BaseTracker name it. */
typealias TelemetryHelper = EventBundleBuilder
/**
 * Both aliases resolve to the single EventBundleBuilder object, so calls made through any name
 * share the same functions and the same COMMON_PARAM_VALUE.
 */
typealias EventTracker2 = EventBundleBuilder

/** BundleBuilder as the ad loader and the ad queue name it. */
typealias EventBundleHelper = BundleBuilder
/**
 * Both aliases refer to BundleBuilder itself, not to BundleBuilder2, which is the type the
 * functions above return.
 */
typealias EventFog = BundleBuilder
