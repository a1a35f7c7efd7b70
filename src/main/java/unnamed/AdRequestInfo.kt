/*
 * Collects request and device details and renders them as one string. The constructor takes the
 * unit id, key and SDK version; init reads everything else once from the AppInfo singleton and
 * JsonConfigLoader. loadFromMap fills the two map-driven values, and toString writes them after
 * the companion keys used to look them up.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdRequestInfo(
    private val adUnitId: String?,
    private val appKey: String,
    private val sdkVersion: String
) {
    private val mediationName: String
    private val mediationVersion: String
    private val extras: Any
    private val width: Int
    private val height: Int
    private val networkName: String
    private val networkVersion: String
    private val placement: String?
    private val sessionId: String
    private val customTag: String
    private val customValue: String

    /**
     * Null until loadFromMap runs; toString then writes the text null for them, as StringBuilder
     * does for a null String.
     */
    private var primaryValue: String? = null
    private var secondaryValue: String? = null

    init {
        mediationName = AppInfo.getInstance().packageName
        mediationVersion = AppInfo.getInstance().appName
        extras = AppInfo.getInstance().versionCode
        // width and height hold AppInfo's dayIndex and weekIndex.
        width = AppInfo.getInstance().dayIndex
        height = AppInfo.getInstance().weekIndex
        networkName = AppInfo.getInstance().getDeviceId(AdSdkManager2.context)
        networkVersion = AppInfo.getInstance().networkType
        placement = AppInfo.getInstance().androidId
        sessionId = JsonConfigLoader.getVersion(AdSdkManager2.context).toString()
        customTag = AppInfo.getInstance().userId
        customValue = AppInfo.getInstance().lastEvent
    }

    /**
     * Alternates a decrypted string with each value in a fixed order, so reordering the appends
     * changes the output. A double quote closes placement; customTag and customValue each add a
     * decrypted prefix, the value and a quote only when non-empty.
     */
    override fun toString(): String {
        return StringBuilder()
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(adUnitId)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(sessionId)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(appKey)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(sdkVersion)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(mediationName)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(mediationVersion)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(extras)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(width)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(height)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(networkName)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(networkVersion)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(keyPrimary)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(primaryValue)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(keySecondary)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(secondaryValue)
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf())).append(placement).append('"')
            .append(if (customTag.isNotEmpty()) { StringFog.decrypt(byteArrayOf(),byteArrayOf()) + customTag + "\"" } else "")
            .append(if (customValue.isNotEmpty()) { StringFog.decrypt(byteArrayOf(),byteArrayOf()) + customValue + "\"" } else "")
            .append(StringFog.decrypt(byteArrayOf(),byteArrayOf()))
            .toString()
    }

    /**
     * Looks both up by the companion keys; a missing key sets its value to null, erasing any
     * earlier load.
     */
    fun loadFromMap(map: HashMap<String, String>) {
        primaryValue = map[keyPrimary]
        secondaryValue = map[keySecondary]
    }

    companion object {
        /**
         * Read once when the companion loads; the same keys drive loadFromMap lookups, the
         * toString output and the getters, so callers can build a matching map.
         */
        private val keyPrimary: String = StringTable.getEntry09()
        private val keySecondary: String = StringTable.getEntry43()

        fun getPrimaryKey(): String = keyPrimary

        fun getSecondaryKey(): String = keySecondary
    }

    fun getAppKey(): String = appKey
}
