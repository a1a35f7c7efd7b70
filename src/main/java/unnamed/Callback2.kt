package unnamed

/** Told when the remote config is ready, or missing or stale. */
interface Callback2 {
    fun onReady()

    fun onError()
}
