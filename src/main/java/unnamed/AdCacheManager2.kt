/*
 * Gates ad loads and keeps per-ad-unit cache and rate state in two key-value stores, one held
 * lazily per store. tryLoad checks, in order, network, config, enable level, a per-day request
 * interval and a request count, and reports the first failure through reportLoadResult.
 * primaryStore holds saved ad responses, their save times, double values and a JSON map of ad unit
 * ids to vendors. restoreEntries reads that map back and refetches each entry, sending telemetry
 * at each callback stage. secondaryStore holds the request timestamps and counters that tryLoad
 * reads.
 */
package unnamed

import unnamed.AdError2.AdErrorCodes
import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Stateless apart from the two lazily created stores, so every caller shares the same store
 * instances.
 */
object AdCacheManager2 {
    /**
     * Created on first use under a lock, so concurrent first callers get one instance;
     * AdSdkManager2.context must be set before any method here touches this store.
     */
    private val primaryStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SdkInstanceCache.getInstance(
            AdSdkManager2.context,
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        ).also {
            // Runs once, right after the store is first obtained, passing the new store to
            // PrefsHelper.putInt with 0.
            PrefsHelper.putInt(it, 0)
        }
    }
    /**
     * Lazy and locked like primaryStore, but with no extra setup step; it backs the timestamp and
     * counter methods.
     */
    private val secondaryStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SdkInstanceCache.getInstance(
            AdSdkManager2.context,
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
    }

    /**
     * Builds a line of the form "[" + region + ad unit id + separator + vendor + message and sends
     * it at debug level; a null region leaves the bracket followed directly by the id.
     */
    fun logInfo(adUnitId: String, vendors: Vendor, msg: String, region: String? = null) {
        AdSdkManager2.logDebug(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(),
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder("[").append(region ?: ""), adUnitId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(vendors), msg).toString(),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
    }
    /**
     * Same message layout as logInfo, but sent through logWarning for the failure paths in
     * tryLoad, loadResponse and similar.
     */
    fun logError(adUnitId: String, vendors: Vendor, msg: String, region: String? = null) {
        AdSdkManager2.logWarning(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(),
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder("[").append(region ?: ""), adUnitId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(vendors), msg).toString(),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
    }
    
    /**
     * Routes a failed check back to the bridge with an empty id and a null ad so the caller sees
     * the error.
     */
    private fun reportLoadResult(
        currentRequest: AdData2,
        errorType: AdError2,
        bridge: AdBridge,
        adType: Int
    ) {
        // -1 goes to the rewarded callback, 0, 1 and 2 to the native callback; any other adType
        // matches no branch, so nothing is reported.
        when (adType) {
            -1 ->
                bridge.loadRewardedAd("", null, currentRequest, errorType)
            0, 1, 2 ->
                bridge.loadNativeAd("", null, currentRequest, errorType)
        }
    }

    /**
     * Returns true only when a save time exists for this ad unit and is at most 30 minutes old; a
     * missing time reads as 0 and gives false.
     */
    fun isCacheFresh(currentRequest: AdData2): Boolean {
        val adUnitId = currentRequest.getAdUnitId()
        val savedAt = primaryStore.getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId, 0L)
        // Whole minutes since the save, rounded down by integer division; for example, 125000 ms
        // ago gives 2.
        val ageMinutes = (System.currentTimeMillis() - savedAt) / 60000
        // A stored time of 0 is the default for a missing key, so this branch runs only when a
        // time was saved.
        if (savedAt > 0L) {
            // cached responses older than 30 minutes count as stale
            if (savedAt > 0L && ageMinutes > 30L) {
                logInfo(
                    currentRequest.getAdUnitId(),
                    currentRequest.getAdFormat(),
                    StringUtils.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(ageMinutes)
                    ),
                    currentRequest.getRegion()
                )
                // For example, a save 45 minutes ago gives ageMinutes 45, which is over 30, so the
                // cache counts as stale.
                return false
            }
            logInfo(
                currentRequest.getAdUnitId(),
                currentRequest.getAdFormat(),
                StringUtils.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(ageMinutes)
                ),
                currentRequest.getRegion()
            )
            // For example, 10 minutes gives ageMinutes 10, so the cached response is still usable;
            // exactly 30 minutes is also fresh.
            return true
        }
        logInfo(
            currentRequest.getAdUnitId(),
            currentRequest.getAdFormat(),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            currentRequest.getRegion()
        )
        // No save time recorded for this ad unit, so there is nothing fresh to use.
        return false
    }
    
    /**
     * Returns true when every check passes and false after reporting the first failing one through
     * reportLoadResult; apart from the daily reset it reads the stored timestamp and counter but
     * writes neither.
     */
    fun tryLoad(currentRequest: AdData2, bridge: AdBridge, adType: Int): Boolean {
        // The network check comes first, so with no connection the config and caps are never
        // consulted.
        if (!NetworkUtils2.isNetworkAvailable(AdSdkManager2.context)) {
            reportLoadResult(currentRequest, AdErrorCodes.noNetwork(), bridge, adType)
            return false
        }
        val adUnitId = currentRequest.getAdUnitId()
        val adNameid = currentRequest.getAdFormat()
        val adConfig = currentRequest.config
        // Without a config there are no level or cap settings to test, so the load stops here.
        if (adConfig == null) {
            reportLoadResult(
                currentRequest,
                AdErrorCodes.noConfig(),
                bridge,
                adType
            )
            return false
        }
        val settings = adConfig.settings
        // Any level other than 1 counts as disabled.
        if (adConfig.level != 1) {
            // Only rewarded requests (adType -1) also send a telemetry event with the disabled
            // error's code and message before the bridge is told.
            if (adType == -1) {
                val event = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                TelemetryHelper.sendBundle(
                    event,
                    BundleBuilder.buildBundle(
                        byteArrayOf(),
                        byteArrayOf(),
                        TelemetryHelper,
                        adUnitId,
                        TelemetryHelper.createBundle(
                            "",
                            currentRequest
                        )
                            .putInt(
                                StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ), AdErrorCodes.adDisabled().errorCode
                            )
                            .putString(
                                StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ), AdErrorCodes.adDisabled().getMessage()
                            ),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                )
            }
            reportLoadResult(
                currentRequest,
                AdErrorCodes.adDisabled(),
                bridge,
                adType
            )
            return false
        }
        // Logs whether the level check passed; at this point it always did.
        logInfo(adUnitId, adNameid, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (adConfig.level == 1), adConfig.region)
        // getTimestamp returns -1 when no request time is stored, which skips the daily reset
        // below.
        var requestTimestamp = getTimestamp(adUnitId)
        // a new day resets the stored request time and request count
        if (requestTimestamp > 0 && DateUtils.isDateChanged(requestTimestamp)) {
            AdSdkManager2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Clears both the stored time and the stored count in secondaryStore, so the count
            // check below starts again from 0.
            secondaryStore.putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId, 0L)
            secondaryStore.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId, 0)
            // Resetting the local copy too makes the interval check below compare against time
            // zero, so it passes.
            requestTimestamp = 0
        }
        // settings.height is used as the minimum number of seconds between requests; null counts
        // as 0, so no interval applies.
        val freqSeconds = settings.height
        logInfo(
            adUnitId,
            adNameid,
            StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + (if (requestTimestamp > 0) DateUtils.formatTimestamp(requestTimestamp, StringFog.decrypt(byteArrayOf(), byteArrayOf())) else StringFog.decrypt(byteArrayOf(), byteArrayOf())) + StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + (freqSeconds),
            adConfig.region
        )
        // Seconds since the last request, rounded down; with a timestamp of -1 or 0 this is
        // roughly the current epoch in seconds, which clears any realistic interval.
        val timeDiff = (System.currentTimeMillis() - requestTimestamp) / 1000
        // For example, freqSeconds 60 and a last request 20 seconds ago gives timeDiff 20, which
        // is less than 60, so the load is refused as frequency capped; at 60 seconds or more it
        // passes.
        if (timeDiff < (freqSeconds ?: 0)) {
            logError(
                adUnitId,
                adNameid,
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                adConfig.region
            )
            reportLoadResult(
                currentRequest,
                AdErrorCodes.frequencyCapped(),
                bridge,
                adType
            )
            return false
        } else {
            // Both branches only log; they differ in whether an interval was actually configured.
            if (freqSeconds != null && freqSeconds > 0) {
                logInfo(
                    adUnitId,
                    adNameid,
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    adConfig.region
                )
            } else {
                logInfo(
                    adUnitId,
                    adNameid,
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    adConfig.region
                )
            }
        }
        // getCounter returns -1 when nothing is stored, so a never-counted ad unit passes any cap
        // of -1 or more.
        val count = getCounter(adUnitId)
        logInfo(adUnitId, adNameid, DecodedIntAppender.append(byteArrayOf(), byteArrayOf(), StringBuilder(), count).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(settings.width).toString(), adConfig.region)
        // settings.width is the count cap, with 999 used when it is null; the check is inclusive,
        // so width 5 lets a count of 5 through and refuses 6.
        if (count <= (settings.width ?: 999)) {
            // As with the interval, both branches only log, differing in whether a positive cap is
            // set.
            if (settings.width != null && settings.width > 0) {
                logInfo(
                    adUnitId, adNameid,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    adConfig.region
                )
            } else {
                logInfo(
                    adUnitId, adNameid,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    adConfig.region
                )
            }
        } else {
            // Count over the cap: logged as a warning, then reported as count capped.
            logError(
                adUnitId,
                adNameid,
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                adConfig.region
            )
            reportLoadResult(
                currentRequest,
                AdErrorCodes.countCapped(),
                bridge,
                adType
            )
            return false
        }
        // Reached only when network, config, level, interval and count checks all pass.
        return true
    }
    
    /**
     * Reads a key prefix joined to the id from secondaryStore; -1 means no time is stored.
     */
    fun getTimestamp(id: String): Long {
        return secondaryStore.getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id, -1L)
    }
    
    /**
     * Writes the current time in milliseconds under a key built by DecryptedAppender from the id.
     */
    fun touchTimestamp(id: String) {
        secondaryStore.putLong(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), id).toString(),
            System.currentTimeMillis()
        )
    }
    
    /**
     * Reads a key prefix joined to the id from secondaryStore; -1 means no count is stored.
     */
    fun getCounter(id: String): Int {
        return secondaryStore.getInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id, -1)
    }
    
    /**
     * Reads the count with a default of -1 and writes back count + 1, so the first call on an
     * empty key stores 0.
     */
    fun incrementCounter(id: String) {
        val currentCount = secondaryStore.getInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id, -1)
        secondaryStore.putInt(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), id).toString(), currentCount + 1)
    }
    
    /**
     * Values are kept as strings; returns null when the key is absent or when the stored text does
     * not parse as a Double.
     */
    fun readDouble(key: String): Double? {
        val scopedKey = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key).toString()
        return if (primaryStore.contains(scopedKey)) {
            primaryStore.getString(scopedKey, StringFog.decrypt(byteArrayOf(), byteArrayOf())).toDoubleOrNull()
        } else null
    }
    
    /**
     * A null value removes the key, so a later readDouble returns null rather than a stale number.
     */
    fun writeDouble(key: String, value: Double?) {
        val scopedKey = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key).toString()
        if (value == null) {
            primaryStore.remove(scopedKey)
        } else {
            primaryStore.putString(scopedKey, value.toString())
        }
    }
    
    /**
     * Null removes the key, as in writeDouble; otherwise the value is stored as its string form.
     */
    fun putDouble(key: String, value: Double?) {
        val scopedKey = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key).toString()
        if (value == null) {
            primaryStore.remove(scopedKey)
        } else {
            // Reads the current value and writes it straight back before the new value overwrites
            // it on the next line.
            writeDouble(key, readDouble(key))
            primaryStore.putString(scopedKey, value.toString())
        }
    }
    
    /**
     * Same lookup as readDouble: null when the key is missing or its text is not a valid Double.
     */
    fun getDouble(key: String): Double? {
        val scopedKey = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key).toString()
        return if (primaryStore.contains(scopedKey)) {
            primaryStore.getString(scopedKey, StringFog.decrypt(byteArrayOf(), byteArrayOf())).toDoubleOrNull()
        } else null
    }
    
    /**
     * Saves the response string under the id itself and the save time under a prefixed key; any
     * exception is printed and swallowed, so the caller never sees a failed save.
     */
    fun storeAndLog(id: String, vendors: Vendor, data: String, region: String) {
        try {
            primaryStore.putString(id, data)
            // isCacheFresh reads a save time from primaryStore under a prefix joined to the ad
            // unit id, with 0 when it is missing.
            primaryStore.putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id, System.currentTimeMillis())
            logInfo(id, vendors, StringFog.decrypt(byteArrayOf(), byteArrayOf()), region)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read-modify-write of a JSON map stored under one fixed key; an id already present is
     * overwritten with the new vendor value, so each id appears once.
     */
    fun putFormatEntry(id: String, vendors: Vendor) {
        val raw = primaryStore.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        // A null read or a failed parse starts a new LinkedHashMap, which keeps insertion order
        // for the JSON written back.
        val map = (if (raw == null) null else JsonUtils.parseJsonToMap(raw)) ?: LinkedHashMap()
        // Stores the vendor's value string, which restoreEntries later turns back into a Vendor
        // with Vendor.fromName.
        map[id] = vendors.value
        primaryStore.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JsonUtils.toJsonString(map))
    }

    /**
     * Parses the stored id-to-vendor map and starts one fetch per entry; a null map (missing key
     * or failed parse) starts nothing.
     */
    fun restoreEntries(manager: AdSdkManager2, requestSource: String, context: Context) {
        val stored = primaryStore.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        val map = if (stored == null) null else JsonUtils.parseJsonToMap(stored)
        AdSdkManager2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (map))
        // Each key is an ad unit id and each value a vendor name; the request also takes the
        // manager's extras.
        map?.forEach { (key, value) ->
            val request = AdRequestInfo(requestSource, key, value)
            AdSdkManager2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (request))
            request.loadFromMap(manager.extras)
            // One random id per entry, shared by all callbacks of that fetch, so their telemetry
            // events can be matched up.
            val dedupKey = UUID.randomUUID().toString()
            // The handler's callbacks below each send a telemetry event tagged with dedupKey,
            // sessionId and a count taken from getStatusCounts, defaulting to 0 when that entry is
            // missing.
            AdFetcher.fetch(ConfigEntry.getDefault(), request, AdConfig2::class.java, object: AdFetcher.ResponseHandler<AdConfig2>(context) {
                // Sends the start event with the value read by PrefsHelper.readKeyedString from
                // primaryStore for this entry's vendor string.
                override fun onStart(context: Context, bidValue: String) {
                    val ecpm = PrefsHelper.readKeyedString(primaryStore, value)
                    val startRequestBundle = TelemetryHelper.createVendorBundle(
                        value,
                        Vendor.fromName(value)
                    )
                        .putString(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), dedupKey
                        )
                        .putString(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), sessionId
                        )
                        .putString(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        )
                        .putInt(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), (getStatusCounts()[StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )] as Int?) ?: 0
                        )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            ecpm
                        )
                    TelemetryHelper.sendBundle(bidValue, startRequestBundle.build())
                }

                // Compares the returned ecpm with the one kept for this ad unit; a match refreshes
                // only the save time, otherwise the returned string is saved again through
                // storeAndLog.
                override fun onSuccess(config: AdConfig2, errorMessage: String, ecpm: String) {
                    val ecpmFromStorage = PrefsHelper.readKeyedString(primaryStore, key)
                    // An empty returned ecpm never counts as a match, even if the stored value is
                    // also empty.
                    val matched = if (!TextUtils.isEmpty(ecpm) && ecpm == ecpmFromStorage) 1 else 0

                    // On a match the cached response body is kept and only its save time is reset
                    // to now, so isCacheFresh treats it as new again.
                    if (matched != 0) {
                        primaryStore.putLong(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + key,
                            System.currentTimeMillis()
                        )
                    } else storeAndLog(key, Vendor.fromName(value), errorMessage, config.region)
                    logInfo(
                        key,
                        Vendor.fromName(value),
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    // The next steps build JSON of the form {region: [creative]} for the success
                    // event.
                    val title = config.title
                    val cover = config.url
                    val root = JSONObject()
                    val location = config.region
                    val platform = JSONArray()
                    val creative = JSONObject()

                    // With a title and a cover both present, the creative holds those two; if
                    // either is empty it holds the config token instead.
                    if (title.isNotEmpty() && cover.isNotEmpty()) {
                        creative.put(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ),
                            title
                        )
                        creative.put(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ),
                            cover
                        )
                    } else {
                        creative.put(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ),
                            config.token
                        )
                    }

                    platform.put(creative)
                    // The region string is the JSON key, so an empty region gives an entry with an
                    // empty key.
                    root.put(location, platform)

                    val event = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    val successWithBlkBundle = TelemetryHelper.createRequestBundle(
                        key,
                        Vendor.fromName(value),
                        config.token,
                        config.timestamp
                    )
                        .putString(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), dedupKey
                        )
                        .putString(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), ecpmFromStorage
                        )
                        .putInt(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), matched
                        )
                        .putString(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), sessionId
                        )
                        .putString(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        )
                        .putInt(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), (getStatusCounts()[StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )] as Int?) ?: 0
                        )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            root.toString()
                        )
                    // The success bundle carries the stored ecpm, the 0 or 1 match flag and the
                    // JSON built above.
                    TelemetryHelper.sendBundle(
                        event,
                        BundleBuilder.buildBundle(
                            byteArrayOf(),
                            byteArrayOf(),
                            TelemetryHelper,
                            key,
                            successWithBlkBundle,
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                    )
                }

                // Sends a failure event with the vendor, dedupKey, sessionId, a value read by
                // TelemetryHelper.readValue, and the error's code and message.
                override fun onFailure(errorMessage: String, error: AdError2) {
                    TelemetryHelper.sendBundle(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        TelemetryHelper.createVendorBundle(
                            value,
                            Vendor.fromName(value)
                        )
                            .putString(
                                StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ), dedupKey
                            )
                            .putString(
                                StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ), sessionId
                            )
                            .putString(
                                StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ), StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )
                            )
                            .putInt(
                                StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ), (getStatusCounts()[StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )] as Int?) ?: 0
                            )
                            .putValue(
                                StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ), TelemetryHelper.readValue(
                                    value,
                                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                )
                            )
                            .putInt(
                                StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ), error.errorCode
                            )
                            .putString(
                                StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ), error.getMessage()
                            )
                            .build()
                    )
                }

                // Runs the base class handling first, passing an empty string rather than
                // errorType.
                override fun onComplete(id: AdError2, errorType: String) {
                    // The bundle below repeats the failure fields, using this callback's error
                    // code and message.
                    super.onComplete(id, "")
                    val completeWithBlkBundle = TelemetryHelper.createVendorBundle(
                        value,
                        Vendor.fromName(value)
                    )
                        .putString(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), dedupKey
                        )
                        .putString(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), sessionId
                        )
                        .putString(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        )
                        .putInt(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), (getStatusCounts()[StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )] as Int?) ?: 0
                        )
                        .putValue(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), TelemetryHelper.readValue(
                                value,
                                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                            )
                        )
                        .putInt(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), id.errorCode
                        )
                        .putString(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), id.getMessage()
                        )
                    // The errorType field is added only when non-empty, so empty values leave it
                    // out of the event.
                    if (!TextUtils.isEmpty(errorType)) {
                        completeWithBlkBundle.putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            errorType
                        )
                    }
                    TelemetryHelper.sendBundle(StringFog.decrypt(byteArrayOf(), byteArrayOf()), completeWithBlkBundle.build())
                }

                // Only logs the detailed error; it sends no telemetry.
                override fun onFailureDetail(errorMessage: AdError2) {
                    logInfo(key, Vendor.fromName(value), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + errorMessage)
                }
            })
        }
    }
    
    /**
     * Returns the parsed cached config for the id, or null when nothing is stored or any step
     * throws.
     */
    fun loadResponse(id: String, vendors: Vendor): AdConfig2? {
        logInfo(id, vendors, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        try {
            val data = primaryStore.getString(id, "")
            // An empty string (the default for a missing key) is logged and falls through to
            // return null.
            if (data.isNotEmpty()) {
                // The stored string is passed through StringCipher.decode and then parsed as JSON,
                // so a stored value that does not decode or parse ends in the catch below.
                val json = JSONObject(String(StringCipher.decode(data)))
                logInfo(id, vendors, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (json))
                return AdConfig2.parse(json)
            } else logInfo(id, vendors, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            // Decoding, JSON and parse errors all land here and are logged with the exception
            // message, not rethrown.
            logError(id, vendors, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            e.printStackTrace()
        }
        // Reached both for an empty entry and after any caught exception.
        return null
    }
}
