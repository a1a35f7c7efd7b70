package unnamed

/** Hears the result of AdPriceInfo.fetchToken: the adapter's init result, 1 or 0. */
fun interface TokenCallback {
    fun onResult(result: Int)
}
