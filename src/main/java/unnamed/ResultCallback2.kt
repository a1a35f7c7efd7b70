package unnamed

/** Told when connectivity changes: whether a network is available, and its type's name. */
fun interface ResultCallback2 {
    fun onResult(isAvailable: Boolean, name: String?)
}
