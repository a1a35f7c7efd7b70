/*
 * Reports whether ads are cached for one key as analytics events, and picks a context to use. Each
 * reporting method calls AdCacheManager3.hasAnyAds(key) again and turns the result into 1 or 0.
 * That value goes into an event builder seeded with the key and config. trackEvent and
 * trackMetrics also forward a caller map through EventTracker2.sendMap. Only the constructor
 * values are held, so calls need no particular order.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.bytedance.sdk.openadsdk.core.cache.StringFog

abstract class BaseTracker(
    protected val context: Context,
    val key: String,
    private val config: Vendor
) {

    // Returns whether ads are cached for the key, optionally reporting that state as an event.
    fun report(withEvent: Boolean = true): Boolean {
        // The cache is read on every call, so the returned value reflects that moment even when
        // withEvent is false and nothing is sent.
        val hasAds = AdCacheManager3.hasAnyAds(key)
        if (withEvent) {
            EventTracker2.track(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                EventTracker2.newBuilder(key, config)
                    .addInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), if (hasAds) 1 else 0)
                    .addInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), if (hasAds) 1 else 0)
                    .build()
            )
        }
        return hasAds
    }

    // Prefers the current activity, falling back to the stored context.
    fun resolveContext(): Context {
        val nativeContext: Activity? = AdContext.UserAgentFactoryHolder.getInstance(context)
            .getStateHolder()
            .getCurrentActivity()
        return nativeContext ?: context
    }

    // The slot controllers' names for the key and the class-name log.
    fun adKey(): String = key
    /**
     * Returns Unit, since logClassName returns nothing; calling it only writes the log line.
     */
    fun classTag() = logClassName()

    /**
     * this::class gives the runtime subclass, so each tracker logs under its own simple name, e.g.
     * "[Name-" followed by config.getValue() and a decoded suffix.
     */
    fun logClassName() {
        Logger2.debug(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            LogBuilder3.begin('[')
                .append(this::class.java.simpleName)
                .append('-')
                .append(config.getValue())
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .toString()
        )
    }

    /**
     * controlParams may be null and is handed to sendMap unchanged alongside the built event.
     */
    fun trackEvent(controlParams: Map<String, Any>?) {
        val hasAds = AdCacheManager3.hasAnyAds(key)
        EventTracker2.sendMap(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            EventTracker2.newBuilder(key, config)
                .addInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), if (hasAds) 1 else 0)
                .build(), 
            controlParams
        )
    }

    /**
     * Same shape as trackEvent, but with its own event name and the caller's metrics map.
     */
    fun trackMetrics(metrics: Map<String, Any>?) {
        val hasAds = AdCacheManager3.hasAnyAds(key)
        EventTracker2.sendMap(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            EventTracker2.newBuilder(key, config)
                .addInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), if (hasAds) 1 else 0)
                .build(), 
            metrics
        )
    }

}
