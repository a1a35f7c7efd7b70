/*
 * Forwards ad lifecycle callbacks for one ad slot to the shared AdConfig.eventListener, as an
 * event constant, the slot and a payload string. Every handler uses a safe call, so nothing is
 * sent while no listener is set. Most events send an empty payload, and displayed sends the error
 * message. The rewarded and code-report events build a JSONObject and send its string form.
 */
package unnamed

import com.applovin.mediation.MaxReward
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

/**
 * adSlot is sent unchanged with every event, so each instance reports for exactly one slot.
 */
internal class AdEventReporter2(
    private val adSlot: Int
) : AdListener3 {

    /**
     * Load callbacks are dropped, so listeners never see a loaded event from this class.
     */
    override fun onAdLoaded(adUnit: AdContext, duration: AdError2, adType: String) {
        // no-op
    }

    override fun onAdDisplayed(adUnit: AdContext, error: AdError2, adType: String) {
        AdConfig.eventListener?.onEvent(AdConstants.EVENT_DISPLAYED, adSlot, error.message)
    }

    override fun onAdHidden(adUnit: AdContext, adType: String) {
        AdConfig.eventListener?.onEvent(AdConstants.EVENT_HIDDEN, adSlot, "")
    }

    override fun onAdClicked(adUnit: AdContext, adType: String) {
        AdConfig.eventListener?.onEvent(AdConstants.EVENT_CLICKED, adSlot, "")
    }

    /**
     * A MaxReward has its label and amount logged and stored; any other reward object gets the
     * placeholders 0 and an empty string instead.
     */
    override fun onAdRewarded(adUnit: AdContext, redirectUrl: FailureListener, adType: String) {
        val rewardData = JSONObject()

        if (redirectUrl is MaxReward) {
            Logger2.debug(AdConstants.LOG_TAG, "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adSlot${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${redirectUrl.label}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${redirectUrl.amount}]")
            rewardData.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), redirectUrl.label)
            rewardData.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), redirectUrl.amount)
        } else {
            rewardData.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
            rewardData.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        }
        // The ad id is added in both branches, so each rewarded payload carries it.
        rewardData.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnit.adId)
        AdConfig.eventListener?.onEvent(AdConstants.EVENT_REWARDED, adSlot, rewardData.toString())
    }
    override fun reportCode(code: Int) {
        // The JSONObject is built only when a listener exists.
        AdConfig.eventListener?.let { listener ->
            val codeData = JSONObject()
            codeData.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), code)
            listener.onEvent(AdConstants.EVENT_CODE_REPORT, adSlot, codeData.toString())
        }
    }

    override fun onAdShown(adUnit: AdContext, adType: String) {
        AdConfig.eventListener?.onEvent(AdConstants.EVENT_SHOWN, adSlot, "")
    }

    override fun onAdDismissed(adUnit: AdContext, adType: String) {
        AdConfig.eventListener?.onEvent(AdConstants.EVENT_DISMISSED, adSlot, "")
    }

    override fun onAdExpired(adUnit: AdContext, adType: String) {
        AdConfig.eventListener?.onEvent(AdConstants.EVENT_EXPIRED, adSlot, "")
    }
}
