/*
 * Decides whether the cached ad trackers of one ad unit may be served, and keeps a per-request
 * queue of them that is used up one item at a time. fetchCachedAds reads items from AdTracker and
 * prunes the caller's list through removeExpiredAds. It then returns every item, stamping
 * adRequest.cacheTimestamp, when shouldUseCachedAd agrees; otherwise it weighs the first item
 * against the ads listed by AdCacheManager3. addAds replaces adRequest.queue and at once calls
 * pollNextAd, which hands the head (or null) to the subclass's onAdPolled. Because isBusy and
 * canRequest both read that queue, a non-empty queue blocks new requests.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.LinkedList
import java.util.concurrent.TimeUnit

import unnamed.AdConfig2 as AdSettingsLocal

/**
 * Subclasses supply onAdPolled, which receives each item that pollNextAd takes off the queue; the
 * constructor arguments pass straight to AdQueueManager.
 */
abstract class AbstractAdCache(
    config: AdData2,
    sourceProvider: AdSdkManager2,
    scheduler: AdCacheConfig
) : AdQueueManager(config, sourceProvider, scheduler) {

    /**
     * Returns true when the whole cached list should be served. A checksum other than 2 gives
     * false, and a count of 0 or 1 gives true. Any other count falls through to the price check
     * and then the age check.
     */
    private fun shouldUseCachedAd(config: AdData2, count: Int): Boolean {

        // The title keys both the log messages and the AdCacheManager2 price lookups below.
        val localConfig: AdSettingsLocal? = config.config
        val title: String = localConfig?.title ?: ""
        val source = localConfig?.settingsRef
        val checksum = source?.checksum

        // A missing settings reference or checksum counts as a mismatch here, so the cache path is
        // refused.
        if (checksum == null || checksum != 2) {
            AdSdkManager2.logInfo(
                StringUtils.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    LogBuilder3.begin(40.toChar(), title).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(checksum)
                ),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            return false
        }

        // Only counts 0 and 1 return early; 2 and every other value just log a message and
        // continue to the checks below.
        when (count) {
            0 -> {
                AdSdkManager2.logInfo(
                    StringUtils.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        LogBuilder3.begin(40.toChar(), title)
                    ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                return true
            }

            1 -> {
                AdSdkManager2.logInfo(
                    StringUtils.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        LogBuilder3.begin(40.toChar(), title)
                    ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                return true
            }

            2 -> {
                AdSdkManager2.logError(
                    StringUtils.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        LogBuilder3.begin(40.toChar(), title)
                    ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            }

            else -> {
                AdSdkManager2.logError(
                    StringUtils.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        DecodedIntAppender.append(
                            byteArrayOf(),
                            byteArrayOf(),
                            LogBuilder3.begin(40.toChar(), title),
                            count
                        )
                    ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
        }

        val lastBidPrice = AdCacheManager2.getDouble(title)
        val currentPrice = AdCacheManager2.readDouble(title)

        AdSdkManager2.logError(
            LogBuilder3.begin(40.toChar(), title)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(lastBidPrice)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(currentPrice)
                .toString(),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )

        // A changed price forces the cache path, and writing null first means the same change is
        // not seen again. Example: stored 1.5 against current 2.0 clears the stored value and
        // returns true, while two equal values fall through to the age check.
        if (lastBidPrice != null && lastBidPrice != currentPrice) {
            AdCacheManager2.writeDouble(title, null)
            AdSdkManager2.logInfo(
                StringUtils.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    StringBuilder().append('(').append(title)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(lastBidPrice)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(currentPrice)
                ),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            return true
        }

        val nowMillis = System.currentTimeMillis()
        // Gives a window of 120000 ms, measured from the timestamp that fetchCachedAds sets on
        // each successful cache hit.
        val maxWaitMillis = TimeUnit.MINUTES.toMillis(2)

        // The message, with its two date formats, is built only when logging is enabled.
        if (AdSdkManager2.isLoggingEnabled()) {
            AdSdkManager2.logError(
                LogBuilder3.begin(40.toChar(), title)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(maxWaitMillis / 1000)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(formatElapsedTime(getCacheTimestamp()))
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(formatElapsedTime(nowMillis))
                    .toString(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        }

        // The bound is inclusive. Example: a timestamp 90 s old gives 90000 <= 120000 and returns
        // false, while one 150 s old returns true. An unset timestamp of 0 makes the difference
        // huge, so the result is true.
        if (nowMillis - getCacheTimestamp() <= maxWaitMillis) {
            AdSdkManager2.logInfo(
                StringUtils.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    LogBuilder3.begin(40.toChar(), title)
                ),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            return false
        }

        AdSdkManager2.logInfo(
            StringUtils.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                LogBuilder3.begin(40.toChar(), title)
            ),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
        return true
    }

    /**
     * Mutates the caller's list in place, removing every item for which AdTracker.isValidItem
     * returns true; a null list is a no-op. The loop walks from the end so that a removal only
     * shifts elements it has already visited.
     */
    private fun removeExpiredAds(existingAds: LinkedList<TrackingEvent>?) {
        if (existingAds == null) return

        for (i in existingAds.size - 1 downTo 0) {
            val tracker = existingAds[i]
            if (AdTracker.isValidItem(tracker)) {
                existingAds.remove(tracker)
                AdSdkManager2.logError(
                    LogBuilder3.begin('(')
                        .append(adRequest.adUnitId)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(tracker.placement)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(tracker.requestId)
                        .append(']')
                        .toString(),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
        }
    }

    /**
     * Returns null when tracking is disabled for the config or no items exist. It returns the full
     * item list when shouldUseCachedAd agrees. Otherwise the result is a list holding only the
     * first item, or an empty list when that item is rejected.
     */
    protected fun fetchCachedAds(
        config: AdData2,
        existingAds: LinkedList<TrackingEvent>?,
        count: Int
    ): List<TrackingEvent>? {

        if (!AdTracker.isEnabled(config)) {
            AdSdkManager2.logError(
                StringUtils.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    LogBuilder3.begin('(')
                        .append(config.adUnitId)
                ),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            return null
        }

        var result: List<TrackingEvent>? = AdTracker.getItems(config)
        // The pruning touches only existingAds; the list just read from AdTracker is not filtered
        // by it.
        removeExpiredAds(existingAds)

        if (result.isNullOrEmpty()) {
            return null
        }

        // Stamping the time here restarts the two-minute window that the next call to
        // shouldUseCachedAd measures.
        if (shouldUseCachedAd(config, count)) {
            val nowMillis = System.currentTimeMillis()
            adRequest.cacheTimestamp = nowMillis
            return result
        }

        // Only the head of the list is weighed against the ads that AdCacheManager3 lists for the
        // same appId.
        val cachedAd: TrackingEvent = result.first()
        val cachedPrice = cachedAd.price
        var bestCachedAd: TrackingEvent? = cachedAd

        // Drop the cached ad when the same tracker is already loaded or a higher price is offered.
        AdCacheManager3.forEachAd(cachedAd.appId) { event ->
            val candidatePrice = event.lastBidPrice
            // A tracker name equal to the cached ad's rejects it whatever the prices are, and the
            // lambda returns true.
            if (event.request.trackerName == cachedAd.trackerName) {
                AdSdkManager2.logInfo(
                    LogBuilder3.begin('(')
                        .append(cachedAd.appId)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(cachedAd.trackerName)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(cachedPrice)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(candidatePrice)
                        .append(')')
                        .toString(),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                bestCachedAd = null
                return@forEachAd true
            } else if (candidatePrice > cachedPrice) {
                // A strictly higher candidate price also rejects the cached ad. Example: cached
                // 1.0 against candidate 1.2 rejects it, while a candidate at 1.0 returns false and
                // keeps it.
                AdSdkManager2.logInfo(
                    StringUtils.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        LogBuilder3.begin('(')
                            .append(cachedAd.appId)
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            .append(cachedAd.trackerName)
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            .append(cachedPrice)
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            .append(candidatePrice)
                    ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                bestCachedAd = null
                return@forEachAd true
            } else {
                return@forEachAd false
            }
        }

        // bestCachedAd is only ever the first item or null, so an empty list, not null, tells the
        // caller that a cached ad existed but was turned down.
        result = if (bestCachedAd == null) emptyList() else listOf(cachedAd)
        return result
    }

    /**
     * Removes the queue head. If removeAt throws, clearAds resets the queue and the call goes on
     * with null. onAdPolled is called in every case, with null when nothing could be taken.
     */
    protected fun pollNextAd() {
        val adQueue = adRequest.queue
        val nextAd = if (adQueue.isNotEmpty()) {
            runCatching { adQueue.removeAt(0) }.getOrElse {
                clearAds()
                null
            }
        } else null

        if (nextAd == null) {
            AdSdkManager2.logInfo(
                StringUtils.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    LogBuilder3.begin('(')
                        .append(adRequest.adUnitId)
                ),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        } else {
            // The size logged is the count left after the removal.
            AdSdkManager2.logError(
                LogBuilder3.begin('(')
                    .append(adRequest.adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(adQueue.size)
                    .append(')')
                    .append(nextAd.eventName)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(nextAd.trackerName)
                    .toString(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            // The tracker is reset before the subclass receives it.
            nextAd.resetTracker()
        }

        onAdPolled(nextAd)
    }

    protected abstract fun onAdPolled(next: TrackingEvent?)

    /**
     * False whenever tracking is disabled for the config; otherwise AdTracker decides from the
     * identity that the config gives for the placement.
     */
    protected fun isAdAvailable(placement: String, config: AdData2): Boolean {
        if (!AdTracker.isEnabled(config)) return false
        val ad = config.getIdentity(placement)
        return AdTracker.hasConfig(ad)
    }

    override fun isBusy(): Boolean {
        // A queue that still holds items keeps the cache busy even when the parent reports idle.
        return super.isBusy() || !isCacheEmpty()
    }

    override fun canRequest(placement: String): Boolean {
        // New requests are allowed only once every queued item has been polled.
        return super.canRequest(placement) && isCacheEmpty()
    }

    /**
     * A null or empty input only logs and leaves the current queue untouched. Otherwise the queue
     * is replaced by a mutable copy, dropping any earlier entries, and the first item is polled at
     * once. Example: three ads leave two queued after the first goes to onAdPolled.
     */
    protected fun addAds(newAds: List<TrackingEvent>?) {
        if (newAds.isNullOrEmpty()) {
            AdSdkManager2.logDebug(
                StringUtils.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    LogBuilder3.begin('(')
                        .append(adRequest.adUnitId)
                ),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            return
        }

        val adList: MutableList<TrackingEvent> = newAds.toMutableList()
        adRequest.queue = adList

        AdSdkManager2.logInfo(
            StringUtils.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                LogBuilder3.begin('(')
                    .append(adRequest.adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(newAds.size)
            ),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
        pollNextAd()
    }

    /**
     * Returns early on an empty queue.
     */
    protected fun clearAds() {
        if (adRequest.queue.isEmpty()) return

        AdSdkManager2.logError(
            StringUtils.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                LogBuilder3.begin('(')
                    .append(adRequest.adUnitId)
            ),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )

        // If clearing throws, for example on a list that cannot be changed, a fresh ArrayList
        // takes its place so the queue ends up empty either way.
        if (runCatching { adRequest.queue.clear() }.isFailure) {
            adRequest.queue = ArrayList()
        }
    }

    protected fun isCacheEmpty(): Boolean {
        return adRequest.queue.isEmpty()
    }

    private fun formatElapsedTime(timestamp: Long): String {
        // A timestamp of zero or less, such as an unset cacheTimestamp, yields an empty string
        // instead of a formatted date.
        return if (timestamp > 0) {
            DateUtils.formatTimestamp(timestamp, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } else ""
    }

    /**
     * Reads the value that fetchCachedAds writes on a cache hit.
     */
    private fun getCacheTimestamp(): Long = adRequest.cacheTimestamp
}
