/*
 * Keeps cached ad price entries in four thread-safe maps keyed by ad unit id, each map holding an
 * ordered list per id, and chooses among them. putAd prices an incoming entry and routes it to one
 * of the four groups by its cacheable flag, its network name and tracker checks. It replaces any
 * earlier entry with the same trackerName and stamps the cache time in a lazily created key-value
 * store. selectBestAd scans all four groups for a slot, returns the highest and runner-up prices,
 * tells each losing entry about the winner and drops an entry after its third loss. pollAd reads
 * the head of the primary group and discards it when its stored timestamp is older than the slot's
 * timeout, while putEntry and getEntry keep a separate lookup by trackerName.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt
import unnamed.StringUtils.appendDecrypted
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** 广告缓存管理器 - 按广告位ID管理四组广告缓存 */
object AdCacheManager3 {

    // 缓存存储 - 按广告位ID分四组
    private val primaryCache = ConcurrentHashMap<String, CopyOnWriteArrayList<AdPriceInfo>>()
    /**
     * Holds entries from putAd whose ad data is cacheable and whose network name equals the first
     * decrypted name; selectBestAd, removeAdById and removeAd all search this group first.
     */
    private val secondaryCache = ConcurrentHashMap<String, CopyOnWriteArrayList<AdPriceInfo>>()
    /**
     * Holds cacheable entries whose network name equals the second decrypted name checked in
     * putAd.
     */
    private val tertiaryCache = ConcurrentHashMap<String, CopyOnWriteArrayList<AdPriceInfo>>()
    /**
     * Holds cacheable entries that matched neither network name but passed both AdTracker checks;
     * every other entry, including every non-cacheable one, goes to primaryCache.
     */
    private val quaternaryCache = ConcurrentHashMap<String, CopyOnWriteArrayList<AdPriceInfo>>()

    // 广告实例映射 - 用于按名称快速查找
    private var entryById = ConcurrentHashMap<String, AdPriceInfo>()

    // 缓存持久化存储 - 记录缓存时间戳
    private val cacheStore by lazy {
        // Built on first access, which is the first putAd or refreshIfExpired call, so
        // AdSdkManager2.context must be usable by then; it stores the per-trackerName cache
        // timestamps as longs.
        SdkInstanceCache.getInstance(
            AdSdkManager2.context,
            decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )
    }

    /**
     * 将广告放入对应的缓存并记录缓存时间
     * @param slotId 广告位ID
     * @param bidPrice 竞价价格(大于0则优先使用)
     * @param extraValue 传入 updatePricing 的附加数值
     * @param adData 广告源对象
     * @param priceInfo 广告价格信息对象
     */
    fun putAd(slotId: String, bidPrice: Double, extraValue: Double, adData: AdData2, priceInfo: AdPriceInfo) {
        // Every bucket list is keyed by the ad unit id of the ad data, not by the slotId argument;
        // lookups elsewhere must use the same id to find these entries.
        val mediaId = adData.adUnitId

        // identity may be null, and every use below falls back through the safe-call operator:
        // price becomes 0.0, and networkName and token become null.
        val identity = adData.getIdentity(slotId)

        // 确定最终价格：优先使用竞价价格，否则使用配置中的价格
        var finalPrice = if (bidPrice > 0) bidPrice else (identity?.price ?: 0.0)
        // A positive bid wins, otherwise the configured price, otherwise 0.0. For example, bid 0
        // with a configured 2.5 gives 2.5, and bid 1.2 gives 1.2. A NaN bid fails the > 0 test and
        // falls through, and a NaN result is forced to 0.0 so later price comparisons stay
        // ordered.
        if (finalPrice.isNaN()) finalPrice = 0.0

        val singleNetworkName: String? = null
        // networkId picks the bucket below, and for primaryCache it also decides whether the entry
        // is pushed to the front.
        val networkId = identity?.networkName
        // Starts a debug line naming the network, the priceInfo hash and the token; the unit id
        // and slot are appended next and the prices last.
        val headerBuilder = DecryptedAppender.appendDecrypted(
            byteArrayOf(),
            byteArrayOf(),
            StringBuilder(),
            networkId
        )
            .append(decrypt(byteArrayOf(), byteArrayOf())).append(priceInfo.hashCode())
            .append(decrypt(byteArrayOf(), byteArrayOf())).append(identity?.token)
        val unitBuilder = DecryptedAppender.appendDecrypted(
            byteArrayOf(),
            byteArrayOf(),
            headerBuilder,
            mediaId
        )
        // Logs the chosen price together with every input it was chosen from, so a wrong price can
        // be traced back to its bid, its configured price or the extra value.
        AdSdkManager2.logDebug(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                unitBuilder,
                slotId
            )
                .append(decrypt(byteArrayOf(), byteArrayOf())).append(finalPrice)
                .append(decrypt(byteArrayOf(), byteArrayOf())).append(bidPrice)
                .append(decrypt(byteArrayOf(), byteArrayOf())).append(identity?.price)
                .append(decrypt(byteArrayOf(), byteArrayOf())).append(extraValue)
                .toString(),
            decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        // Pricing is written into priceInfo before the entry is stored, so every bucket holds it
        // already updated with the final price, extra value and token.
        priceInfo.updatePricing(finalPrice, extraValue, identity?.token)

        // The four branches are tested in order and only the first match stores the entry. An
        // entry that is not cacheable always ends up in primaryCache, whatever its network.
        if (adData.cacheable && networkId == decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        ) {
            // 存入二级缓存
            if (!(secondaryCache.containsKey(mediaId))) {
                // The containsKey, put and get steps are three separate map calls; get then relies
                // on the list that now exists under mediaId.
                secondaryCache[mediaId] = CopyOnWriteArrayList()
            }
            val list = secondaryCache.get(mediaId)!!
            // Removes an earlier entry with the same trackerName before adding, so a reloaded ad
            // replaces its old copy instead of appearing twice; the result only changes the log
            // text.
            val duplicate = removeMatchingAd(list, priceInfo.request.trackerName)

            // Secondary entries are appended in arrival order with no price sorting, since
            // selectBestAd compares prices itself.
            list.add(priceInfo)
            // The log line reports the unit id, whether a duplicate was replaced and the list size
            // after the add.
            val logMessage = appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilder()
                    .append(mediaId).append(' ')
                    .append(if (duplicate) decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) else "")
                    .append(decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )).append(list.size)
            )
            AdSdkManager2.logInfo(
                logMessage, decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        } else if (adData.cacheable && networkId == decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        ) {
            // 存入三级缓存
            if (!(tertiaryCache.containsKey(mediaId))) {
                // Same create-if-absent step as in the secondary branch, applied to the tertiary
                // map.
                tertiaryCache[mediaId] = CopyOnWriteArrayList()
            }
            val list = tertiaryCache.get(mediaId)!!
            // Same trackerName replacement as the secondary branch, so each tracker keeps at most
            // its latest entry here.
            val duplicate = removeMatchingAd(list, priceInfo.request.trackerName)

            // Appended unsorted, like the secondary group.
            list.add(priceInfo)
            val logMessage = appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilder()
                    .append(mediaId).append(' ')
                    .append(if (duplicate) decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) else "")
                    .append(decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )).append(list.size)
            )
            AdSdkManager2.logInfo(
                logMessage, decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        } else if (adData.cacheable && AdTracker.isEnabled(adData)
            && AdTracker.isValidItem(priceInfo.request)
        ) {
            // 存入四级缓存
            if (!(quaternaryCache.containsKey(mediaId))) {
                // Same create-if-absent step, applied to the quaternary map.
                quaternaryCache[mediaId] = CopyOnWriteArrayList()
            }
            val list = quaternaryCache.get(mediaId)!!
            // Replaces a same-trackerName entry before appending, as in the other groups.
            val duplicate = removeMatchingAd(list, priceInfo.request.trackerName)

            list.add(priceInfo)
            val logMessage = appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilder()
                    .append(mediaId).append(' ')
                    .append(if (duplicate) decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) else "")
                    .append(decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )).append(list.size)
            )
            AdSdkManager2.logInfo(
                logMessage, decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        } else {
            // 其他类型 - 存入主缓存
            if (!(primaryCache.containsKey(mediaId))) {
                // Fallback group: it receives non-cacheable entries and cacheable ones that
                // matched no earlier branch.
                primaryCache[mediaId] = CopyOnWriteArrayList()
            }
            val list = primaryCache.get(mediaId)!!
            // The duplicate is removed before the insertion position is searched, so the old copy
            // cannot influence where the new one lands.
            val duplicate = removeMatchingAd(list, priceInfo.request.trackerName)

            // 指定网络类型放在最前面，其他类型按价格插入
            if (networkId == decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            ) {
                // Entries from the third decrypted network name are forced to index 0 regardless
                // of price, so pollAd, which reads index 0, returns them first.
                list.add(0, priceInfo)
            } else if (list.isEmpty()) {
                // An empty list needs no search, and the loop below assumes at least one element.
                list.add(priceInfo)
            } else {
                // 遍历找到插入位置
                for (index in 0..list.size) {
                    // The loop exits at the latest at the last index, where either the insert or
                    // the append branch breaks, so it never reads past the end.
                    val current = list.get(index)
                    // Inserts before the first entry whose price is not above finalPrice, unless
                    // that entry's eventName equals the decrypted value, in which case it is
                    // passed over. For example, prices [8, 5, 3] with finalPrice 5 give index 1,
                    // so the list becomes [8, new 5, 5, 3], and a new entry ties ahead of older
                    // ones.
                    if (finalPrice >= current.parsePrice()
                        && current.request.eventName != decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    ) {
                        // break is needed right after the insert because the list has grown and
                        // the index would otherwise revisit the shifted entries.
                        list.add(index, priceInfo)
                        break
                    }
                    // No earlier slot qualified by the last index, so the entry goes to the tail;
                    // with [8, 5, 3] and finalPrice 1 the list becomes [8, 5, 3, 1].
                    if (index == list.size - 1) {
                        list.add(priceInfo)
                        break
                    }
                }
            }

            // Builds a bracketed eventName-placement-trackerName summary of the whole list in its
            // new order, so the log shows the result of the insertion.
            var cacheInfo = StringBuilder()
            for (ad in list) {
                val req = ad.request
                cacheInfo.append(
                    LogBuilder3.begin('[')
                        .append(req.eventName).append('-')
                        .append(req.placement).append('-')
                        .append(req.trackerName)
                        .append(decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                        .toString()
                )
            }
            // The primary log adds the summary after the unit id, the duplicate marker and the
            // size.
            val logMessage =
                "$mediaId ${if (duplicate) decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) else ""}${
                    decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                }${list.size}${
                    decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                }${cacheInfo}"
            AdSdkManager2.logInfo(
                logMessage, decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        }

        // 记录缓存时间戳
        val timestamp = System.currentTimeMillis()
        // The key is a decrypted prefix plus the trackerName, the same key refreshIfExpired reads.
        // Because each entry for a tracker is stamped again on every putAd, a reloaded ad restarts
        // its timeout.
        cacheStore.putLong(
            decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + priceInfo.request.trackerName,
            timestamp
        )

        // 上报缓存事件
        val token = identity?.token ?: ""

        // The missing token becomes an empty string here, and the final price is sent as part of
        // the message text.
        logAdRequest(
            mediaId, adData.networkName,
            token, adData.adFormat,
            decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + finalPrice.toString()
        )
    }

    /**
     * 移除指定缓存中名称匹配的广告
     * @param mediaId 广告位ID
     * @param trackerName 广告实例名称
     * @param cache 目标缓存
     * @return 是否成功移除
     */
    private fun removeEntryIfPresent(
        mediaId: String,
        trackerName: String,
        cache: ConcurrentHashMap<String, CopyOnWriteArrayList<AdPriceInfo>>
    ): Boolean {
        // Only the list under mediaId is searched, and the first entry whose trackerName matches
        // is handled.
        val ads = cache.get(mediaId)
        if (ads != null) {
            for (ad in ads) {
                if (trackerName == ad.request.trackerName) {
                    // The matched entry is removed through removeAd, which searches by the entry's
                    // own request.adUnitId rather than the mediaId passed in, and tries every
                    // group in its fixed order.
                    removeAd(ad)
                    // Returns true once a name matched, even though the removal itself happens in
                    // removeAd.
                    return true
                }
            }
        }
        // Reached when the map has no list for mediaId or no entry carries the trackerName.
        return false
    }

    /**
     * 根据广告实例名称移除广告
     * @param mediaId 广告位ID
     * @param trackerName 广告实例名称
     */
    fun removeAdById(mediaId: String, trackerName: String) {
        // The chained && stops at the first group that removed a match, in the order secondary,
        // tertiary, primary, quaternary; a warning is logged only when no group had it.
        if (!removeEntryIfPresent(
                mediaId,
                trackerName,
                secondaryCache
            ) && !removeEntryIfPresent(
                mediaId,
                trackerName,
                tertiaryCache
            ) && !removeEntryIfPresent(
                mediaId,
                trackerName,
                primaryCache
            ) && !removeEntryIfPresent(
                mediaId,
                trackerName,
                quaternaryCache
            )
        ) {
            // The warning names the trackerName that could not be found in any group.
            val logMessage = appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    StringBuilder(),
                    trackerName
                )
            )
            AdSdkManager2.logWarning(
                logMessage, decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        }
    }

    /**
     * 获取最佳广告（价格最高的）
     * @param slotId 广告位ID
     * @return 最佳广告事件，如果没有则返回null
     */
    fun selectBestAd(slotId: String): AdEvent? {
        // Set to the price of the first active entry seen, then raised by any strictly higher
        // price; it is the winning price in the returned AdEvent.
        var highestPriceWithFallback: Double = 0.0  // 最高价
        // Starts at 0.0, so an entry priced 0 or below becomes runner-up only when it is demoted
        // from the top.
        var highestPriceWithoutFallback: Double = 0.0  // 次高价
        var bestAdWithFallback: AdPriceInfo? = null  // 最佳广告
        var bestAdWithoutFallback: AdPriceInfo? = null  // 次佳广告
        var adTagWithFallback: String = ""  // 最佳广告标签
        var adTagWithoutFallback: String = ""  // 次佳广告标签
        var fallbackTag: String = ""  // 最佳广告请求的eventName
        // Collects every active entry that is not the final winner, each with its own price and
        // tag; the loop after the scan notifies these entries and counts their losses.
        val processedAds: MutableSet<AdEvent> = mutableSetOf()  // 未被选中的广告事件
        // True until the first active entry is found; that entry becomes the winner without being
        // compared with anything.
        var checkPriority = true

        // 遍历一个缓存中的广告，更新最佳/次佳广告，并收集未被选中的广告
        fun collectCandidates(
            bucket: ConcurrentHashMap<String, CopyOnWriteArrayList<AdPriceInfo>>
        ) {
            // Groups are read by slotId; a group with no list for it adds nothing.
            val ads = bucket.get(slotId) ?: return

            for (adInfo in ads) {
                // Inactive entries are logged and skipped, so they never win, never count as
                // losers and keep their loadAttempts.
                if (!adInfo.isActive) {
                    AdSdkManager2.logInfo(
                        DecryptedAppender.appendDecrypted(
                            byteArrayOf(),
                            byteArrayOf(),
                            StringBuilder(),
                            slotId
                        )
                            .append(decrypt(byteArrayOf(), byteArrayOf())).append(adInfo.extraInfo)
                            .append(decrypt(byteArrayOf(), byteArrayOf()))
                            .append(adInfo.request.trackerName).append(' ')
                            .toString(),
                        decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    // Skips straight to the next entry after logging, without touching the
                    // candidates.
                    continue
                }

                // Seeds the winner with the first active entry across all groups, in scan order.
                if (checkPriority) {
                    // 首个有效广告，初始化最高价
                    checkPriority = false
                    // The first entry is not put in processedAds; it is added there only if a
                    // higher price later displaces it.
                    highestPriceWithFallback = adInfo.parsePrice()
                    bestAdWithFallback = adInfo
                    adTagWithFallback = adInfo.extraInfo
                    continue
                }

                // Comparison is strictly greater, so on equal prices the entry found earlier stays
                // winner; earlier means an earlier group in the scan order or an earlier position
                // in a list.
                val currentPrice = adInfo.parsePrice()
                val highestPrice = highestPriceWithFallback

                if (currentPrice > highestPrice) {
                    // 当前价格更高，原最佳广告降为次佳
                    highestPriceWithoutFallback = highestPrice
                    bestAdWithoutFallback = bestAdWithFallback
                    adTagWithoutFallback = adTagWithFallback
                    highestPriceWithFallback = adInfo.parsePrice()
                    bestAdWithFallback = adInfo
                    adTagWithFallback = adInfo.extraInfo
                    // Records the new winner's eventName in fallbackTag.
                    fallbackTag = adInfo.request.eventName

                    // The displaced winner is never null here, because the first active entry
                    // always seeds it before this branch can run.
                    if (bestAdWithoutFallback != null) {
                        val logMessage = DecryptedAppender.appendDecrypted(
                            byteArrayOf(),
                            byteArrayOf(),
                            StringBuilder(),
                            slotId
                        )
                            .append(decrypt(byteArrayOf(), byteArrayOf())).append(adTagWithoutFallback)
                            .append(decrypt(byteArrayOf(), byteArrayOf()))
                            .append(bestAdWithoutFallback!!.request.trackerName).append(' ')
                            .toString()
                        AdSdkManager2.logInfo(
                            logMessage, decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        )

                        // Example: prices seen as 5, 3, 8 give winner 5, then 3 lost (runner-up
                        // 3), then 8 displaces 5; 5 becomes runner-up and enters this set, so
                        // processedAds holds 3 and 5 and the winner is 8.
                        processedAds.add(
                            AdEvent(
                                highestPriceWithoutFallback,
                                bestAdWithoutFallback!!,
                                adTagWithoutFallback
                            )
                        )
                    }
                } else {
                    // An entry that does not beat the winner may still take the runner-up place if
                    // it beats the current runner-up price.
                    if (adInfo.parsePrice() > highestPriceWithoutFallback) {
                        // 比次高价高，更新次佳广告
                        highestPriceWithoutFallback = adInfo.parsePrice()
                        bestAdWithoutFallback = adInfo
                        adTagWithoutFallback = adInfo.extraInfo
                    }

                    // Each entry that did not beat the winner is logged with its extra info and
                    // trackerName before it is recorded as a loser.
                    val logMessage = DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        slotId
                    )
                        .append(decrypt(byteArrayOf(), byteArrayOf())).append(adInfo.extraInfo)
                        .append(decrypt(byteArrayOf(), byteArrayOf()))
                        .append(adInfo.request.trackerName).append(' ')
                        .toString()
                    AdSdkManager2.logInfo(
                        logMessage, decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )

                    // 将当前广告添加到processedAds集合中
                    processedAds.add(
                        AdEvent(
                            adInfo.parsePrice(),
                            adInfo,
                            adInfo.extraInfo
                        )
                    )
                }
            }
        }

        // 检查二级缓存
        collectCandidates(secondaryCache)
        // 检查三级缓存
        collectCandidates(tertiaryCache)
        // 检查主缓存
        collectCandidates(primaryCache)
        // 检查四级缓存
        collectCandidates(quaternaryCache)

        // Null means the slot had no active entry in any group; nothing is notified and no loss is
        // counted.
        if (bestAdWithFallback == null) {
            val logMessage = DecryptedAppender.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilder(),
                slotId
            )
                .append(decrypt(byteArrayOf(), byteArrayOf())).append(bestAdWithFallback)
                .append(decrypt(byteArrayOf(), byteArrayOf())).append(highestPriceWithFallback)
                .toString()
            AdSdkManager2.logInfo(
                logMessage, decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            // Callers get null instead of an AdEvent when nothing can be shown.
            return null
        }


        // 处理其他广告（累加未被选中的次数）
        var checkedAd: AdPriceInfo
        var eventName: String
        var errorMessage: String
        // Runs after the full scan so every loser sees the final winner, not whichever winner was
        // current when it was collected.
        for (adEvent in processedAds) {
            // Each loser receives an AdEvent pairing the winning price, entry and tag with the
            // loser's own price, entry and tag.
            adEvent.info.present(
                AdEvent(
                    highestPriceWithFallback,
                    bestAdWithFallback!!,
                    adTagWithFallback,
                    adEvent.fallbackPrice,
                    adEvent.info,
                    adEvent.fallbackTag
                )
            )

            eventName = adEvent.info.request.slotId

            errorMessage = adEvent.info.request.trackerName
            AdSdkManager2.logInfo(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        eventName
                    ),
                    errorMessage
                ).toString(), decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            // The winner may have entered processedAds before it won, so this guard keeps it from
            // counting a loss.
            if (bestAdWithFallback != adEvent.info) {
                checkedAd = adEvent.info
                // Counts losses across calls of selectBestAd; it is never reset in this object, so
                // three losses in total, not three in a row, trigger removal.
                checkedAd.loadAttempts++  // 累加尝试次数
                if (checkedAd.loadAttempts >= 3) {  // 3次后移除
                    val tagMessage =
                        decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + checkedAd.request.placement
                    AdSdkManager2.logInfo(
                        appendDecrypted(
                            byteArrayOf(),
                            byteArrayOf(),
                            StringBuilder(tagMessage)
                        ),
                        decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    // The removal happens after the winner was chosen, so a dropped entry can
                    // still have been this call's runner-up.
                    removeAd(checkedAd)
                }
            }
        }

        // 记录最佳广告选择结果
        AdSdkManager2.logInfo(
            "${
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }$highestPriceWithFallback${
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }${bestAdWithFallback?.request?.trackerName}${
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }$highestPriceWithoutFallback${
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }${bestAdWithoutFallback?.request?.trackerName}",
            decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )

        // The runner-up fields may be null and 0.0 when only one active entry existed.
        return AdEvent(
            highestPriceWithFallback,
            bestAdWithFallback!!,
            adTagWithFallback,
            highestPriceWithoutFallback,
            bestAdWithoutFallback,
            adTagWithoutFallback
        )
    }

    /**
     * 从缓存中直接删除广告（命中第一个包含它的缓存即停止）
     * @param ad 广告价格信息对象
     */
    fun removeAd(ad: AdPriceInfo) {
        // The ad is looked up under its own request.adUnitId, which must be the id putAd stored it
        // under for the removal to succeed.
        var mediaId: String = ad.request.adUnitId
        var trackerName = ad.request.trackerName

        // Stops at the first group that held the entry; nothing is logged when no group held it.
        if (removeFromBucket(mediaId, ad, secondaryCache)) {
            // Logs the trackerName of the entry just removed from the secondary group.
            AdSdkManager2.logInfo(
                appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        trackerName
                    )
                ), decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        } else if (removeFromBucket(mediaId, ad, tertiaryCache)) {
            // Tertiary removal, logged the same way.
            AdSdkManager2.logInfo(
                appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        trackerName
                    )
                ), decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        } else if (removeFromBucket(mediaId, ad, primaryCache)) {
            // Primary removal, logged the same way.
            AdSdkManager2.logInfo(
                appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        trackerName
                    )
                ), decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        } else if (removeFromBucket(mediaId, ad, quaternaryCache)) {
            // Quaternary is tried last, matching the order used by removeAdById.
            AdSdkManager2.logInfo(
                appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        trackerName
                    )
                ), decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        }
    }

    /**
     * Removes the first element equal to info by equals from the list under mediaId and reports
     * whether one was removed; the list itself stays in the map even when emptied.
     */
    private fun removeFromBucket(
        mediaId: String,
        info: AdPriceInfo,
        cache: ConcurrentHashMap<String, CopyOnWriteArrayList<AdPriceInfo>>
    ): Boolean {
        val list = cache.get(mediaId)
        if (list != null && list.size > 0) {
            // The size check only skips the remove call on an empty list; the result is the same
            // either way.
            if (list.remove(info)) {
                return true
            }
        }
        return false
    }

    /**
     * 从广告列表中删除指定trackerName的广告
     * @param adList 广告列表
     * @param trackerName 要删除的trackerName
     * @return 是否删除成功
     */
    fun removeMatchingAd(
        adList: CopyOnWriteArrayList<AdPriceInfo>,
        trackerName: String
    ): Boolean {

        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop does not
        // throw, and the return right after the removal keeps it to a single entry.
        for (ad in adList) {
            if (ad.request.trackerName == trackerName) {
                adList.remove(ad)
                return true
            }
        }
        // No entry had the trackerName, so the list is unchanged.
        return false
    }

    /**
     * 判断是否有二级缓存广告
     * @param slotId 广告位ID
     * @return 是否有二级缓存广告
     */
    fun hasSecondaryAds(slotId: String): Boolean {
        // A missing list and an empty list both count as no ads; empty lists stay in the map after
        // removals, so both cases occur.
        val adQueue = secondaryCache.get(slotId)
        if (adQueue == null || adQueue.size == 0) {
            // The log appends adQueue?.size, which is null when the slot has no list and 0 when
            // the list is empty.
            AdSdkManager2.logInfo(
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adQueue?.size,
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            return false
        }
        // The list is read a second time from the map rather than through adQueue.
        return secondaryCache.get(slotId)!!.size > 0
    }

    /**
     * 判断是否有主缓存广告
     * @param slotId 广告位ID
     * @return 是否有主缓存广告
     */
    fun hasPrimaryAds(slotId: String): Boolean {
        // Same missing-or-empty test as hasSecondaryAds, for the primary group.
        val adQueue = primaryCache.get(slotId)
        if (adQueue == null || adQueue.size == 0) {
            AdSdkManager2.logInfo(
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adQueue?.size,
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            return false
        }
        // Reads the primary list again from the map, like the secondary variant.
        return primaryCache.get(slotId)!!.size > 0
    }

    /**
     * 判断是否有四级缓存广告
     * @param slotId 广告位ID
     * @return 是否有四级缓存广告
     */
    fun hasQuaternaryAds(slotId: String): Boolean {
        // Same test, for the quaternary group.
        val adQueue = quaternaryCache.get(slotId)
        if (adQueue == null || adQueue.size == 0) {
            AdSdkManager2.logInfo(
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adQueue?.size,
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            return false
        }
        return quaternaryCache.get(slotId)!!.size > 0
    }

    /**
     * 判断是否有三级缓存广告
     * @param slotId 广告位ID
     * @return 是否有三级缓存广告
     */
    fun hasTertiaryAds(slotId: String): Boolean {
        // Same test, for the tertiary group.
        val adQueue = tertiaryCache.get(slotId)
        if (adQueue == null || adQueue.size == 0) {
            AdSdkManager2.logInfo(
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adQueue?.size,
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            return false
        }
        return tertiaryCache.get(slotId)!!.size > 0
    }

    /**
     * 检查是否有任何类型的缓存广告
     * @param slotId 广告位ID
     * @return 是否有缓存广告
     */
    fun hasAnyAds(slotId: String): Boolean {
        // Short-circuits at the first group with ads; each empty group checked along the way
        // writes its own log line.
        return hasSecondaryAds(slotId) || hasTertiaryAds(slotId) || hasPrimaryAds(slotId)
                || hasQuaternaryAds(slotId)
    }

    /**
     * 检查是否每种缓存都有广告
     * @param slotId 广告位ID
     * @return 四种缓存是否都有广告
     */
    fun hasAllAds(slotId: String): Boolean {
        // Stops at the first empty group, so at most one empty-group log line is written per call.
        return hasSecondaryAds(slotId) && hasTertiaryAds(slotId) && hasPrimaryAds(slotId)
                && hasQuaternaryAds(slotId)
    }

    /**
     * 记录广告请求日志
     * @param slotId 广告位ID
     * @param networkName 网络名称
     * @param extraTag 附加标识
     * @param adFormat 广告格式
     * @param message 日志内容
     */
    fun logAdRequest(
        slotId: String, networkName: String,
        extraTag: String, adFormat: Vendor,
        message: String
    ) {
        // The message is built in order: network name, slot, ad format, extra tag, the current
        // time formatted, then the message text; it is sent as a debug log.
        val builder = StringBuilder().append('[').append(networkName)
        val builder1 = DecryptedAppender.appendDecrypted(
            byteArrayOf(),
            byteArrayOf(),
            builder,
            slotId
        )
            .append(decrypt(byteArrayOf(), byteArrayOf())).append(adFormat)
        // The time is taken when the log line is built, so it marks when the event was logged
        // rather than when the ad was cached.
        val builder2 = DecryptedAppender.appendDecrypted(
            byteArrayOf(),
            byteArrayOf(),
            builder1,
            extraTag
        )
            .append(decrypt(byteArrayOf(), byteArrayOf()))
            .append(
                DateUtils.formatTimestamp(
                    System.currentTimeMillis(), decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            )
        val eventMessage = DecryptedAppender.appendDecrypted(
            byteArrayOf(),
            byteArrayOf(),
            builder2,
            message
        ).toString()

        // Only a debug log is written here; no cache state changes.
        AdSdkManager2.logDebug(
            eventMessage, decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )
    }

    /**
     * 遍历指定广告位的所有广告
     * @param slotId 广告位ID
     * @param handler 处理函数，返回true时停止遍历
     */
    fun forEachAd(slotId: String, handler: (AdPriceInfo) -> Boolean) {
        // Copies the lists into one snapshot, so the handler may add or remove entries without
        // affecting this walk.
        val adList = ArrayList<AdPriceInfo>()
        // 合并secondaryCache中的广告
        secondaryCache.get(slotId)?.let { adList.addAll(it.toList()) }
        // 合并primaryCache中的广告
        primaryCache.get(slotId)?.let { adList.addAll(it.toList()) }
        // 合并tertiaryCache中的广告
        tertiaryCache.get(slotId)?.let { adList.addAll(it.toList()) }
        // 合并quaternaryCache中的广告
        quaternaryCache.get(slotId)?.let { adList.addAll(it.toList()) }

        // 遍历广告列表，直到handler返回true
        for (adInfo in adList) {
            // A handler returning true stops the walk early; otherwise every entry in the snapshot
            // is visited.
            if (handler(adInfo)) {
                return
            }
        }
    }

    /**
     * 从主缓存中获取首个广告（已过期则移除并返回null）
     * @param slotId 广告位ID
     * @return 主缓存中的首个广告，如果不存在则返回null
     */
    fun pollAd(slotId: String): AdPriceInfo? {
        // Only the primary group is consulted; entries in the other three groups are never
        // returned here.
        val adList = primaryCache.get(slotId)
        if (adList != null && adList.size != 0) {
            // Logs the list size and that index 0 will be read.
            AdSdkManager2.logInfo(
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adList.size + decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + "0]",
                decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            // Only true if the list emptied after the size check above; the method then warns and
            // returns null.
            if (adList.size <= 0) {
                val logMessage =
                    appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        DecodedIntAppender.append(
                            byteArrayOf(),
                            byteArrayOf(),
                            StringBuilder(),
                            0
                        )
                    )
                AdSdkManager2.logWarning(
                    logMessage, decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
                return null
            }
            // The head is the highest-priority primary entry: a forced-front network entry or the
            // top of the price order built by putAd. It is read, not removed; it leaves the list
            // only if it has expired.
            val adInfo = adList.get(0)
            return refreshIfExpired(adInfo, adList)
        }
        // Logs the size, which is null when the slot has no list, and returns null.
        AdSdkManager2.logInfo(
            decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + adList?.size + ']',
            decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        return null
    }

    // 检查广告缓存是否过期：过期则通知失败并移出队列，否则原样返回
    private fun refreshIfExpired(
        adInfo: AdPriceInfo,
        adQueue: CopyOnWriteArrayList<AdPriceInfo>?
    ): AdPriceInfo? {
        // The slot of the request chooses the timeout below, while the trackerName chooses the
        // stored timestamp.
        val req = adInfo.request
        val slotId = req.slotId
        logAdRequest(
            req.adUnitId, req.packageName, req.eventName,
            req.adType, decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        // An entry that putAd never stamped reads as 0L, so its age is the whole epoch time and it
        // always counts as expired.
        val lastUpdateTime = cacheStore.getLong(
            decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) +
                    req.trackerName,
            0L
        )
        // getCacheTimeout gives the allowed age in milliseconds.
        val expireTime = getCacheTimeout(slotId, req.adType.adType)
        // Expired only when the age is strictly greater than the timeout. Example: stamped at
        // 10:00 with the 45-minute default, a read at 10:50 is 50 minutes old and is dropped,
        // while a read at exactly 10:45 still returns the entry.
        if (System.currentTimeMillis() - lastUpdateTime > expireTime) {
            val logMessage = appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilder()
                    .append(
                        decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    .append(
                        DateUtils.formatTimestamp(
                            lastUpdateTime,
                            decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        )
                    )
                    .append(
                        decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    .append(DateUtils.formatMinutes(expireTime))
            )
            // The expiry log records the stored cache time and the timeout in minutes.
            logAdRequest(
                req.adUnitId, req.packageName,
                req.eventName, req.adType,
                logMessage
            )
            // The entry is told of the failure before it leaves the list. Its timestamp key stays
            // in cacheStore until a later putAd for the same trackerName overwrites it.
            adInfo.notifyFailure()
            if (adQueue != null) {
                // Removes by equals from the queue passed in; a null queue skips the removal but
                // the method still returns null.
                adQueue.remove(adInfo)
            }
            return null
        }
        // The entry is still fresh, so the same time and timeout details are logged and the entry
        // is returned in place.
        logAdRequest(
            req.adUnitId, req.packageName,
            req.eventName, req.adType,
            appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilder()
                    .append(
                        decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    .append(
                        DateUtils.formatTimestamp(
                            lastUpdateTime,
                            decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        )
                    )
                    .append(
                        decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    .append(DateUtils.formatMinutes(expireTime))
            )
        )
        return adInfo
    }

    /**
     * 获取缓存过期时间(毫秒)
     * @param slotId 广告位类型
     * @param adType 广告类型
     * @return 缓存过期时间
     */
    private fun getCacheTimeout(
        slotId: String, adType: String
    ): Long {
        // Slots are matched against decrypted names. Two pairs of names get 30 days, which is
        // 2,592,000,000 ms; one name gets 4 hours, which is 14,400,000 ms, only when adType equals
        // the default vendor's type and 30 days otherwise. Every other slot gets 45 minutes, which
        // is 2,700,000 ms.
        return when (slotId) {
            // The 30-day arithmetic uses a Long first operand, so the product does not overflow
            // Int.
            decrypt(byteArrayOf(), byteArrayOf()),
            decrypt(byteArrayOf(), byteArrayOf()) ->
                30L * 24 * 3600 * 1000

            decrypt(byteArrayOf(), byteArrayOf()),
            decrypt(byteArrayOf(), byteArrayOf()) ->
                30L * 24 * 3600 * 1000

            decrypt(byteArrayOf(), byteArrayOf()) -> {
                // adType is compared with the type of Vendor.defaultVendor() to decide between the
                // short and the long timeout.
                if (adType == Vendor.defaultVendor().adType) {
                    4L * 3600 * 1000
                } else {
                    30L * 24 * 3600 * 1000
                }
            }

            else -> 45L * 60 * 1000
        }
    }

    /**
     * 添加或更新广告实例映射
     * @param trackerName 广告实例名称
     * @param adInfo 广告价格信息对象
     */
    fun putEntry(trackerName: String, adInfo: AdPriceInfo) {
        // A later put with the same trackerName replaces the earlier object. The bucket methods
        // never read or clear this map, so entries stay until putEntry overwrites them.
        entryById.put(trackerName, adInfo)
    }

    /**
     * 根据广告实例名称获取对象
     * @param trackerName 广告实例名称
     * @return 对应的广告信息对象，未找到返回null
     */
    fun getEntry(trackerName: String): AdPriceInfo? {
        // Returns null when no putEntry used this trackerName; cache removals do not affect the
        // result.
        return entryById.get(trackerName)
    }
}
