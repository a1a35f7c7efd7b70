package unnamed

/**
 * One throttling layer of CacheManager: counts an ad unit's events and says, per lookup, whether
 * the unit may still be used (0) or is held back (ThrottledCounter's states).
 */
interface CacheLayer {
    fun lookup(key: String, settings: AdConfig2.AdSlotSettings?): Int

    fun isEnabled(): Boolean

    fun onHit(key: String)

    fun onMiss(key: String)

    // CacheManager's names: an event that counts against the unit (a click, a failed load) is a
    // hit; one that does not (an impression, a loaded ad) a miss.
    fun isReady(): Boolean = isEnabled()

    fun evict(key: String) = onHit(key)

    fun remove(key: String) = onMiss(key)
}
