/*
 * Turns ad configuration entries into priced bids, sorts them from highest to lowest price and
 * trims them against a floor price cached under the top bid's app id. buildBids is the entry
 * point, and filterBidsByFloor depends on it having sorted the list first. Two other methods edit
 * extra parameters on AppLovin SDK settings or on a MaxAdView, using the keys held in the
 * companion object. The remaining predicates compare fields with fixed strings, or check that a
 * settings object has version 1.
 */
package unnamed

import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkSettings
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

import unnamed.BiddingAdWrapper as AdRequest2
import unnamed.JsonUtils as JsonHelper
import unnamed.ParsedResponse as AdResponse2
import unnamed.TrackingEvent as AdInfo

class BidWaterfallBuilder {


    // Returns the bids priced above the stored floor, cheapest first; only the top bid when none is above it.
    private fun filterBidsByFloor(bids: List<AdInfo>): List<AdInfo> {
        // An empty list returns empty. Otherwise the first element is the highest-priced bid,
        // because buildBids sorts in descending order before calling here.
        val bidFloor = bids.getOrNull(0) ?: return emptyList()
        val floorPrice =
            AdCacheManager2.readDouble(bidFloor.appId)
        // With no cached floor, every bid is dropped, not just the ones below a floor.
        if (floorPrice == null) {
            AdSdkManager2.logInfo(
                StringUtils.appendDecrypted(
                    byteArrayOf(), byteArrayOf(),
                    LogBuilder3.begin('(')
                        .append(bidFloor.appId)
                ),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            return emptyList()
        }
        var value = bidFloor
        // Walks down the list while prices stay strictly above the floor, and a price equal to the
        // floor stops it. For prices 5, 3, 1 with floor 2, value ends at the bid priced 3.
        for (bid in bids) {
            if (!(bid.price > floorPrice)) break
            value = bid
        }
        val belowFloorPrice = value.price
        AdSdkManager2.logError(
            LogBuilder3.begin('(')
                .append(value.appId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(belowFloorPrice)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(floorPrice).append(')')
                .toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
        val availableBids = mutableListOf<AdInfo>()
        // Inserting at index 0 reverses the prefix up to value. So 5, 3, 1 with floor 2 gives [3,
        // 5], and with floor 6 only [5].
        for (bid in bids) {
            availableBids.add(0, bid)
            if (bid == value) break
        }

        return availableBids
    }

    /**
     * Each config item is a map from a key to a response string. Responses whose name and source
     * don't equal fixed strings are skipped, and each item of a kept response becomes one bid.
     */
    fun buildBids(adData: AdData2): List<AdInfo> {
        val adInfoList = mutableListOf<AdInfo>()
        for (item in adData.config?.items.orEmpty()) {
            // The cast is unchecked for the type arguments, but an item that is not a Map at all
            // throws ClassCastException.
            for ((slotId, value) in item as Map<String, String>) {
                val queryAdResponse00 =
                    AdResponse2.Companion.parse(value)
                if (queryAdResponse00.name != StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) || queryAdResponse00.source != StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    )
                ) continue
                // The payload must be a String holding a JSON object, or the cast or JSONObject
                // throws. Its entries form the base map shared by all items of this response.
                val map =
                    JsonHelper.parseJsonToMap(JSONObject(queryAdResponse00.payload as String).toString())
                for (source in queryAdResponse00.items) {
                    val sourceData = source as String
                    val sourceMap = JsonHelper.parseJsonToMap(sourceData)
                    // Item entries are merged into that same map. Keys from earlier items
                    // therefore carry into later bids, and later items overwrite matching keys.
                    sourceMap.forEach { (k, v) -> map[k] = v }
                    val requestId =
                        sourceMap[StringFog.decrypt(byteArrayOf(), byteArrayOf())].orEmpty()
                    // optDouble yields NaN when the price key is missing or not numeric.
                    val price =
                        JSONObject(sourceData).optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    val jsonObject = JSONObject(JsonHelper.toJsonStringQuoted(map))
                    // put overwrites any merged entry with the same key, so these three ad-data
                    // values always win.
                    jsonObject.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adData.getTimestamp())
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adData.sessionId)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adData.deviceId)
                    val adInfo = AdInfo(
                        adData.adUnitId,
                        adData.slotId,
                        adData.adFormat,
                        queryAdResponse00.name,
                        slotId,
                        queryAdResponse00.source,
                        price,
                        jsonObject
                    )
                    // The request id becomes an empty string when the item has no such key.
                    adInfo.requestId = requestId
                    adInfoList.add(adInfo)
                }
            }
        }
        // With nothing parsed, the method returns before sorting or the floor check.
        if (adInfoList.isEmpty()) {
            AdSdkManager2.logWarning(
                StringUtils.appendDecrypted(
                    byteArrayOf(), byteArrayOf(),
                    LogBuilder3.begin('(')
                        .append(adData.adUnitId)
                ),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            return emptyList()
        }
        // The descending order here is the precondition filterBidsByFloor relies on.
        adInfoList.sortWith(BidPriceComparator())
        // Every sorted bid's request id and price is logged only when logging is enabled.
        if (AdSdkManager2.isLoggingEnabled() == true) {
            AdSdkManager2.logInfo(
                StringUtils.appendDecrypted(
                    byteArrayOf(), byteArrayOf(),
                    LogBuilder3.begin('(')
                        .append(adData.adUnitId)
                ),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            for (bid in adInfoList) {
                AdSdkManager2.logError(
                    LogBuilder3.begin('(')
                        .append(adData.adUnitId)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(bid.requestId)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(bid.price)
                        .append(']').toString(),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
        }
        // The filtered list is returned unchanged, and an empty result is only logged.
        return filterBidsByFloor(adInfoList).also { filteredBids ->
            if (filteredBids.isEmpty()) {
                AdSdkManager2.logDebug(
                    StringUtils.appendDecrypted(
                        byteArrayOf(), byteArrayOf(),
                        LogBuilder3.begin('(')
                            .append(adData.adUnitId)
                    ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
        }

    }


    /**
     * Fixed parameter names: the first is used on SDK settings, the second on an ad view.
     */
    companion object {
        @JvmField
        val extraParamKey: String = StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        @JvmField
        val viewExtraParamKey: String = StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    // Adds or removes source in the comma-separated extra parameter of the SDK settings.
    fun updateBidderParam(open: Boolean, source: String?, settings: AppLovinSdkSettings?) {

        // A null or empty source, or null settings, leaves everything unchanged.
        if (source.isNullOrEmpty() || settings == null) return
        val currentValue = settings.extraParameters[extraParamKey]
        if (open) {
            when {
                currentValue.isNullOrEmpty() -> {
                    settings.setExtraParameter(extraParamKey, source)
                    AdSdkManager2.logError(
                        DecryptedAppender.appendDecrypted(
                            byteArrayOf(), byteArrayOf(),
                            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), source),
                            source
                        ).toString(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                }

                // contains is a substring test, so a source "ab" counts as present when the value
                // is "abc" and is not appended.
                !currentValue.contains(source) -> {
                    // For example, "a" plus source "b" gives "a,b".
                    val updateSource = currentValue + "," + source
                    settings.setExtraParameter(extraParamKey, updateSource)
                    AdSdkManager2.logError(
                        DecryptedAppender.appendDecrypted(
                            byteArrayOf(), byteArrayOf(),
                            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), source),
                            updateSource
                        ).toString(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                }
            }
        } else if (!currentValue.isNullOrEmpty() && currentValue.contains(source)) {
            // Removes every occurrence of the source text. "a,b" minus "b" leaves "a,", and "b,a"
            // minus "b" leaves ",a".
            val sources = currentValue.replace(source, "")
            // Trims a leading or trailing comma left by the removal, so ",a" and "a," both become
            // "a". A removal from the middle falls through to the fixed replacement below.
            val updateSource = when {
                sources.isEmpty() -> {
                    ""
                }

                sources.firstOrNull() == ',' -> {
                    sources.substring(1)
                }

                sources.lastOrNull() == ',' -> {
                    sources.substring(0, sources.length - 1)
                }

                else -> {
                    sources.replace(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                }
            }
            // An emptied list is written back as an empty string, and the key is not removed.
            settings.setExtraParameter(extraParamKey, updateSource)
            AdSdkManager2.logError(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(), byteArrayOf(),
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), source),
                    updateSource
                ).toString(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        }
    }

    /**
     * Only opening changes the view, setting a fixed value under viewExtraParamKey. Closing does
     * nothing, and source appears only in the log.
     */
    fun updateViewBidderParam(open: Boolean, source: String?, settings: MaxAdView?) {
        if (source.isNullOrEmpty() || settings == null) return
        if (open) {
            settings.setExtraParameter(viewExtraParamKey, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            AdSdkManager2.logError(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(), byteArrayOf(),
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), source),
                    source
                ).toString(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        }
    }

    /**
     * True only when both name and value equal fixed strings; null gives false.
     */
    fun isMatchingKey(themeEvent: AdData2.Identity?): Boolean {

        if (themeEvent == null) return false

        return themeEvent.name == StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ) && themeEvent.value == StringFog.decrypt(
            byteArrayOf(), byteArrayOf()
        )
    }

    /**
     * Success means the settings exist and their version is exactly 1.
     */
    fun isSuccessStatus(settings: AdConfig2.AdSlotSettings?): Boolean {
        return settings != null && settings.version == 1
    }

    /**
     * A null adData, config or settingsRef gives false through the safe calls.
     */
    fun isRequestSuccessful(adData: AdData2?): Boolean {
        return isSuccessStatus(adData?.config?.settingsRef)
    }

    /**
     * Null gives false; otherwise the slot id and event name must both equal fixed strings.
     */
    fun isValidBid(entity: AdInfo?): Boolean {
        return entity != null
                && entity.slotId == StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ) && entity.eventName == StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    /**
     * The response's listener is checked as the slot settings, with the same version-1 rule.
     */
    fun isResponseSuccessful(response: AdRequest2?): Boolean {
        return isSuccessStatus(response?.listener)
    }

    class BidPriceComparator : Comparator<AdInfo> {
        override fun compare(o1: AdInfo, o2: AdInfo): Int {
            // Swapping the arguments sorts by price from high to low. Double.compareTo places NaN
            // above every other value, so a bid with NaN price sorts first.
            return o2.price.compareTo(o1.price)
        }

    }

}
