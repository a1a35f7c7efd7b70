package unnamed

import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solitaire.blast.puzzle.GameActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * J11, Pangle: the adapter (AdCacheManager) as createRenderer hands it over, driven through the
 * calls AdPriceInfo makes (fetchToken → initialize, prepare → load, loadAd → show, notifyFailure →
 * destroyAd) on the Pangle SDK stand-in; what its callbacks reach AdPriceInfo's handler with is what
 * the handler hands the slot (AdBridge). Every hidden key reads "", so the wrapper's unit id is the
 * entry under "" of its slot config.
 */
@RunWith(RobolectricTestRunner::class)
class PangleAdapterTest {
    private val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
    private val adapter = AdCacheManager.getInstance(SdkManager2.getOrCreate(game.application, "app-key"))

    /** What AdPriceInfo's handler hands the slot, in order. */
    private class Slot : AdBridge {
        val heard = mutableListOf<String>()
        override fun showBannerAd(adUnitId: String, options: Bundle?, callback: AdData2) { heard += "loaded" }
        override fun loadNativeAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: AdError2) { heard += "load failed" }
        override fun showRewardedAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: AdEvent?) { heard += "shown" }
        override fun loadRewardedAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: AdError2) { heard += "show failed" }
        override fun loadInterstitialAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: EarnedReward) { heard += "reward ${failureCallback.amount}" }
        override fun loadBannerAd(adUnitId: String, options: Bundle?, callback: AdData2) { heard += "closed" }
        override fun showInterstitialAd(adUnitId: String, options: Bundle?, callback: AdData2) { heard += "clicked" }
        override fun setListener(adUnitId: String, callback: AdData2) {}
        override fun destroy() {}
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A waterfall entry of the given format for this network, started as AdPriceInfo starts it. */
    private fun entry(format: Vendor, unit: String): AdPriceInfo {
        val event = TrackingEvent("slot-$unit", "pkg", format, "", "pangle", "", 1.0, JSONObject().put("", unit))
        val info = AdPriceInfo(AdData2(), event, adapter)
        info.fetchToken("", game, null)
        idle()
        assertEquals(1, info.state)
        return info
    }

    /**
     * Loads the entry, then shows it as the slot does once it has won. The handler stores the loaded
     * ad in AdCacheManager3, whose log line formats the time in a hidden pattern (""): the parse of
     * the formatted time fails and formatting its null throws, so the load's answer stops in the
     * handler (returned here); the show is entered after it, as the slot makes it.
     */
    private fun loadAndShow(info: AdPriceInfo, slot: Slot, position: Int = -1, container: ViewGroup? = null): Throwable? {
        info.prepare(game, container, position, slot)
        val stop = runCatching { idle() }.exceptionOrNull()
        info.loadAd(game, slot, AdEvent(1.0, info, "pangle"), container)
        idle()
        return stop
    }

    /** Whether the load's answer reached AdPriceInfo's handler under the given callback name before it stopped. */
    private fun Throwable?.reached(callback: String) =
        this?.stackTrace?.any { it.className.endsWith("AdEventHandler") && it.methodName == callback } == true

    private fun revenueSent() = ShadowLog.getLogsForTag("FirebaseAnalytics").isNotEmpty()

    @Test
    fun interstitialLoadsShowsAndCloses() {
        val slot = Slot()
        val loaded = loadAndShow(entry(Vendor.vendorB, "interstitial-1"), slot)

        assertTrue(loaded.reached("onInterstitialAdLoaded"))
        assertEquals(listOf("shown", "closed"), slot.heard)
        assertTrue(revenueSent())
    }

    @Test
    fun rewardedLoadsShowsRewardsAndCloses() {
        val slot = Slot()
        val loaded = loadAndShow(entry(Vendor.vendorD, "rewarded-1"), slot)

        assertTrue(loaded.reached("onRewardedAdLoaded"))
        assertEquals(listOf("shown", "reward 1", "closed"), slot.heard)
        assertTrue(revenueSent())
    }

    @Test
    fun appOpenLoadsShowsAndCloses() {
        val slot = Slot()
        val loaded = loadAndShow(entry(Vendor.vendorE, "app-open-1"), slot)

        assertTrue(loaded.reached("onLoaded"))
        assertEquals(listOf("shown", "closed"), slot.heard)
        assertTrue(revenueSent())
    }

    @Test
    fun bannerShowsInTheSlotsContainerAndClosesOnDestroy() {
        val slot = Slot()
        val container = FrameLayout(game)
        game.addContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val info = entry(Vendor.vendorA, "banner-1")
        val loaded = loadAndShow(info, slot, container = container)

        assertTrue(loaded.reached("onAdViewAdLoaded"))
        assertEquals(1, container.childCount)
        assertEquals(listOf("shown"), slot.heard)
        assertTrue(revenueSent())

        info.notifyFailure()
        assertEquals(listOf("shown", "closed"), slot.heard)
        assertEquals(0, container.childCount)
    }

    /**
     * The native ad loads; its show inflates the slot's layout through the system service whose name
     * is hidden (""), which Android does not have, so the show answers a display failure.
     */
    @Test
    fun nativeLoadsAndItsShowFailsOnTheHiddenInflaterName() {
        val slot = Slot()
        val loaded = loadAndShow(entry(Vendor.vendorF, "native-1"), slot, com.solitaire.blast.puzzle.R.layout.native_ad, FrameLayout(game))

        assertTrue(loaded.reached("onNativeAdLoaded"))
        assertEquals(listOf("show failed"), slot.heard)
    }

    /**
     * A rewarded show that cannot happen is a show failure, not a load failure: with nothing loaded
     * (the adapter's own answer) and a second show of one ad (the SDK's error on the load listener,
     * which the error mapper tells from a load error because the ad had loaded).
     */
    @Test
    fun rewardedShowFailuresReachTheHandlerAsShowFailures() {
        val notLoaded = Slot()
        val info = entry(Vendor.vendorD, "rewarded-2")
        info.loadAd(game, notLoaded, AdEvent(1.0, info, "pangle"), null)
        idle()
        assertEquals(listOf("show failed"), notLoaded.heard)

        val twice = Slot()
        loadAndShow(info, twice)
        info.loadAd(game, twice, AdEvent(1.0, info, "pangle"), null)
        idle()
        assertEquals(listOf("shown", "reward 1", "closed", "show failed"), twice.heard)
    }
}
