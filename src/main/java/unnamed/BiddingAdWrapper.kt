/*
 * Wraps one bid's JSON as mediation configuration and show parameters, turning the whole JSON into
 * a server-parameter Bundle and reading a price string and a numeric price with defaults of "" and
 * 0.0. getResolvedPrice may first copy a price from extras into that Bundle, then for one
 * placement key prefers a cached value over the JSON string. Prices from an attached AdEvent come
 * through getPrice and getPriceMillis, which need setPriceSource to have run first.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.math.BigDecimal

import unnamed.AdConfig2.AdSlotSettings

import org.json.JSONObject

class BiddingAdWrapper(private val adUnitId: String, private val adFormat: String, private val placementKey: String, private val networkName: String, json: JSONObject) : MediationConfiguration, AdShowParams {
    private var listener: AdSlotSettings? = null
    private var priceString: String? = json.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
    /**
     * Filled in init from the full JSON; callers get an empty Bundle while it is null.
     */
    private var serverParameters: Bundle?
    private var priceValue: Double? = json.optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0)
    private var enabled: Boolean? = json.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)
    private var extras: Map<String, Any>? = null
    private var priceSource: AdEvent? = null

    init {
        serverParameters = JsonBundleConverter.toBundle(json)
    }

    override fun getServerParameters(): Bundle {
        return serverParameters ?: Bundle()
    }

    override fun getAdUnitId(): String {
        return adUnitId
    }

    /**
     * Any exception, such as BigDecimal.divide failing on a non-terminating quotient, is logged
     * and yields 0.0.
     */
    override fun getNormalizedPrice(): Double {
        return try {
            BigDecimal(getPriceValue().toString()).divide(BigDecimal(StringFog.decrypt(byteArrayOf(), byteArrayOf()))).toDouble()
        } catch (e: Exception) {
            AdSdkManager2.Log2.logWarning(LogBuilder3.begin('[').append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).toString())
            e.printStackTrace()
            0.0
        }
    }

    private val lock = Any()

    override fun getResolvedPrice(): String {
        val priceValue = extras?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))?.toString()
        // The write into serverParameters is guarded by lock; the read from extras before it is
        // not.
        synchronized(lock) {
            if (null != priceValue) {
                serverParameters?.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceValue)
            }
        }
        // Only for the matching placement key is the cache consulted; every other key returns
        // priceString, or "" when it is null.
        if (placementKey == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
            if (!priceString.isNullOrEmpty()) {
                AdSdkManager2.Log2.logDebug(LogBuilder3.begin('[').append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                // The cache lookup is keyed by adUnitId with priceString as its fallback, and a
                // null or empty result falls through to priceString.
                val result = priceString?.let { CacheManager.COMPANION.getInstance().readWithFallback(adUnitId, it) }
                if (!result.isNullOrEmpty()) {
                    // The two branches only log differently; both return the cached value.
                    if (TextUtils.equals(priceString, result)) {
                        AdSdkManager2.Log2.logDebug(LogBuilder3.begin('[').append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(priceString).toString())
                    } else {
                        val builder = LogBuilder3.begin('[').append(adUnitId)
                        AdSdkManager2.Log2.logDebug(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, result).toString())
                    }
                    return result
                }
            }
        }
        return priceString ?: ""
    }

    override fun getPrice(): Double? {
        return priceSource?.normalizedPrice
    }

    fun setPriceSource(priceSource: AdEvent) {
        this.priceSource = priceSource
    }

    /**
     * Requires setPriceSource with a non-null normalizedPrice, otherwise the !! throws
     * NullPointerException; a price of 0.25 gives 250.0.
     */
    override fun getPriceMillis(): Double {
        return (priceSource?.normalizedPrice)!! * 1000.0
    }

    override fun setListener(listener: AdSlotSettings?) {
        this.listener = listener
    }

    override fun getAdFormat(): String {
        return adFormat
    }

    override fun getListener(): AdSlotSettings? {
        return listener
    }

    override fun getNetworkName(): String {
        return networkName
    }

    fun getPriceValue(): Double {
        return priceValue ?: 0.0
    }

    fun setExtras(extras: Map<String, Any>?) {
        this.extras = extras
    }

    /**
     * Returns the JSON price, so a missing field gives 0.0.
     */
    override fun getFallbackPrice(): Double {
        return getPriceValue()
    }
}
