package unnamed

/** Logs the request counters and their state changes. */
object AdLogger {
    fun log(tag: String, key: String, count: Int) {
        Logger2.debug(tag, "$key $count")
    }

    fun logStateChange(tag: String, key: String, oldState: Int, newState: Int, remaining: Int, window: Int) {
        Logger2.debug(tag, "$key $oldState $newState $remaining $window")
    }
}
