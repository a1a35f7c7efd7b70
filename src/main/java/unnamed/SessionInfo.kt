package unnamed

/**
 * The format that BidAdManager's rewarded listener logs and reports its revenue under, where its
 * other listeners pass their Vendor: the rewarded format.
 */
object SessionInfo {
    fun getSessionId(): Vendor = Vendor.rewarded()
}
