package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.google.android.gms.ads.ResponseInfo

/**
 * AdMob 信息上报工具
 *
 * 根据 ResponseInfo 中的 mediation adapter 上报广告加载结果
 */
object MediationReporter {

    // ==================== 埋点 API ====================

    /**
     * 上报广告收益（付费）事件
     *
     * @param responseInfo SDK 提供的响应信息
     * @param adUnitId Ad Unit ID
     */
    fun reportPaidEvent(
        responseInfo: ResponseInfo?,
        adUnitId: String
    ) {
        reportAdEvent(responseInfo, adUnitId, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    /**
     * 上报广告点击
     *
     * @param responseInfo SDK 提供的响应信息
     * @param adUnitId Ad Unit ID
     */
    fun reportClick(
        responseInfo: ResponseInfo?,
        adUnitId: String
    ) {
        reportAdEvent(responseInfo, adUnitId, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    // ==================== 私有实现 ====================

    /**
     * 通用埋点上报
     */
    private fun reportAdEvent(
        responseInfo: ResponseInfo?,
        adUnitId: String,
        eventName: String
    ) {
        if (responseInfo == null) return

        // 1. 从 SDK 获取 mediation adapter class name
        val adapterClassName = responseInfo.mediationAdapterClassName

        // 2. 归一化 mediation 名称
        val mediation = normalizeAdapterName(adapterClassName)

        // 3. mediation 与 CacheManager 的任一键匹配时交由其处理，否则仅记录日志
        if (CacheManager.primaryKey == mediation || CacheManager.secondaryKey == mediation) {
            when (eventName) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    CacheManager.getInstance().removeByType(adUnitId, mediation)
                }
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    CacheManager.getInstance().discardByType(adUnitId, mediation)
                }
            }
        } else {
            // Mediation 不匹配，仅记录日志
            CacheManager.log(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + eventName
            )
        }
    }


    /**
     * 归一化 mediation adapter 名称：转小写后交给 AdapterNameNormalizer 处理
     *
     * @param adapterClassName 完整的 adapter class name
     * @return 归一化后的名称
     */
    fun normalizeAdapterName(adapterClassName: String?): String {
        return AdTracker.normalizeNetwork(adapterClassName?.lowercase() ?: "")
    }

    // ==================== 辅具方法 ====================

    /**
     * 转换微秒到秒
     */
    fun microsToSeconds(micros: Long): Double {
        return if (micros > 0) micros / 1_000_000.0 else 0.0
    }
}
