/*
 * Relays ad lifecycle callbacks to the shared listener in AdConfig. Each event carries the adType
 * fixed at construction and an empty string, and the context, error and arg are dropped.
 */
package unnamed

class AdEventReporter(private val adType: Int) : AdEventListener {

    /**
     * Requests are not reported, even when an error is passed.
     */
    override fun onAdRequested(adContext: AdContext, error: AdError2, arg: String) {
    }

    override fun onAdShown(adContext: AdContext, arg: String) {
        // With no listener set in AdConfig, the safe call skips the event without error.
        unnamed.AdConfig.eventListener?.onEvent(unnamed.AdConstants.AD_SHOWN, adType, "")
    }

    override fun onAdFailed(adContext: AdContext, error: AdError2, arg: String) {
        unnamed.AdConfig.eventListener?.onEvent(unnamed.AdConstants.AD_FAILED, adType, "")
    }

    override fun onAdClicked(adContext: AdContext, arg: String) {
        unnamed.AdConfig.eventListener?.onEvent(unnamed.AdConstants.AD_CLICKED, adType, "")
    }

    override fun onAdClosed(adContext: AdContext, arg: String) {
        unnamed.AdConfig.eventListener?.onEvent(unnamed.AdConstants.AD_CLOSED, adType, "")
    }

    override fun onAdSkipped(adContext: AdContext, arg: String) {
        unnamed.AdConfig.eventListener?.onEvent(unnamed.AdConstants.AD_SKIPPED, adType, "")
    }

}
