package unnamed

/** Hears the remote config's server time. */
interface AdEvent2 {
    fun onTimestamp(timestamp: Long)
}
