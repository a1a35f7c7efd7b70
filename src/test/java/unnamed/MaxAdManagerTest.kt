package unnamed

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.StandInMaxAd
import com.applovin.mediation.ads.MaxAdView
import com.solitaire.blast.puzzle.GameActivity
import com.solitaire.blast.puzzle.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import server.BackendServer

/**
 * AppLovin MAX. The waterfall reaches this adapter only through hidden names (createRenderer
 * takes its first branch, AppOpenAdapter), so each test takes it from its factory as createRenderer
 * hands it on (MaxAdManager.getOrCreate with the SDK's SdkManager2) and drives it through
 * AdPriceInfo, whose request's format picks the contract: initialize (fetchToken), load (prepare),
 * show (loadAd of the cache's winner), the loss notice (present), destroyAd (notifyFailure).
 */
@RunWith(RobolectricTestRunner::class)
class MaxAdManagerTest {
    private val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
    private val container = FrameLayout(game).also { game.setContentView(it) }
    private val max: MaxAdManager

    init {
        BackendServer.start()
        max = MaxAdManager.getOrCreate(SdkManager2.getOrCreate(game.application, "app-key").core.getListener()!!)
    }

    /** What the slot hears of one ad. */
    private val bridge = RecordingBridge()
    private val heard get() = bridge.events

    private fun idle() = RecordingBridge.idle()

    /**
     * An interstitial's or rewarded ad's display sends a stats beacon (StatsReporter) whose header
     * name is hidden (""), which OkHttp refuses, while the beacon's switch (kept under a hidden
     * prefs key that other parts write too) reads on: the display stops there, after its shown
     * callback and its revenue, and the looper goes on with the ad's next answers, as the start's does.
     */
    private fun idleThroughBeacon() {
        try {
            idle()
        } catch (refused: IllegalArgumentException) {
            idle()
        }
    }

    /** One waterfall entry of the given format for a MAX unit (every hidden key reads "", so the unit stands under ""), its SDK started and the ad loaded. */
    private fun loaded(format: Vendor, unit: String, position: Int = -1): AdPriceInfo {
        val slot = AdData2().apply { setAdUnitId(unit); setAdFormat(format) }
        val entry = TrackingEvent(unit, unit, format, "", "", "", 1.0, JSONObject().put("", unit))
        val ad = AdPriceInfo(slot, entry, max)
        var started = -1
        ad.fetchToken("", game) { started = it }
        idle()
        assertEquals(1, started)
        ad.prepare(game, container, position, bridge)
        idle()
        return ad
    }

    /** The slot shows the cache's winner. */
    private fun showWinner(unit: String) {
        val won = AdCacheManager3.selectBestAd(unit)!!
        won.info.loadAd(game, bridge, won, container)
    }

    /** The impression's revenue reached the one revenue sender, which logs it to analytics. */
    private fun revenueSent(unit: String) = StandInMaxAd(unit, "").revenue.toString().let { revenue ->
        ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains(revenue) }
    }

    @Test
    fun interstitialLoadsAndShows() {
        val ad = loaded(Vendor.interstitial(), "max-interstitial")
        assertEquals(listOf("loaded"), heard)
        showWinner("max-interstitial")
        idleThroughBeacon()
        ad.present(AdEvent(2.0, null, ""))
        ad.notifyFailure()

        assertEquals(listOf("loaded", "shown", "closed"), heard)
        assertTrue(revenueSent("max-interstitial"))
        assertFalse(AdCacheManager3.hasAnyAds("max-interstitial"))
    }

    @Test
    fun rewardedLoadsShowsAndRewards() {
        val ad = loaded(Vendor.rewarded(), "max-rewarded")
        showWinner("max-rewarded")
        idleThroughBeacon()
        ad.present(AdEvent(2.0, null, ""))
        ad.notifyFailure()

        assertEquals(listOf("loaded", "shown", "reward 1", "closed"), heard)
        assertTrue(revenueSent("max-rewarded"))
    }

    /** The banner shows in its container and hides and shows again with it. */
    @Test
    fun bannerLoadsShowsAndFollowsItsContainer() {
        val ad = loaded(Vendor.banner(), "max-banner")
        showWinner("max-banner")
        idle()
        assertEquals(listOf("loaded", "shown"), heard)
        assertTrue(revenueSent("max-banner"))

        val banner = container.getChildAt(0) as MaxAdView
        container.viewTreeObserver.dispatchOnDraw()
        container.visibility = View.INVISIBLE
        container.viewTreeObserver.dispatchOnDraw()
        assertEquals(View.INVISIBLE, banner.visibility)
        container.visibility = View.VISIBLE
        container.viewTreeObserver.dispatchOnDraw()
        assertEquals(View.VISIBLE, banner.visibility)

        ad.present(AdEvent(2.0, null, ""))
        ad.notifyFailure()
        assertEquals(0, container.childCount)
        assertEquals(listOf("loaded", "shown", "closed"), heard)
    }

    @Test
    fun appOpenLoadsAndShows() {
        val ad = loaded(Vendor.splash(), "max-app-open")
        showWinner("max-app-open")
        idle()
        ad.present(AdEvent(2.0, null, ""))

        assertEquals(listOf("loaded", "shown", "closed"), heard)
        assertTrue(revenueSent("max-app-open"))
    }

    /** The native ad is bound into the layout the game names, shown in its container, and its close button takes it away. */
    @Test
    fun nativeLoadsShowsAndClosesWithItsButton() {
        val ad = loaded(Vendor.nativeAd(), "max-native", R.layout.native_ad)
        showWinner("max-native")
        idle()
        ad.present(AdEvent(2.0, null, ""))
        assertEquals(listOf("loaded", "shown"), heard)
        assertTrue(revenueSent("max-native"))

        container.findViewById<View>(R.id.abc_nta_close)!!.performClick()
        assertEquals(listOf("loaded", "shown", "closed"), heard)
        assertEquals(0, container.childCount)
    }

    /**
     * A unit the SDK refuses (an empty id) is one load failure, and a show then a show failure.
     * AdPriceInfo hands on no entry without a unit id, so the adapter gets the call directly.
     */
    @Test
    fun refusedLoadIsALoadFailure() {
        loaded(Vendor.interstitial(), "max-interstitial-first")
        bridge.events.clear()
        val failures = mutableListOf<String>()
        val listener = object : InterstitialAdListener {
            override fun onInterstitialAdLoaded(extras: Bundle) { failures += "loaded" }
            override fun onInterstitialAdLoadFailed(extras: Bundle, error: AdError3) { failures += "load failed" }
            override fun onInterstitialAdShown(extras: Bundle) { failures += "shown" }
            override fun onInterstitialAdShowFailed(extras: Bundle, error: AdError3) { failures += "show failed" }
            override fun onInterstitialAdClicked(extras: Bundle) { failures += "clicked" }
            override fun onInterstitialAdClosed(extras: Bundle) { failures += "closed" }
        }
        val empty = TrackingEvent("", "", Vendor.interstitial(), "", "", "", 0.0, JSONObject().put("", "")).createWrapper()
        max.loadInterstitial(empty, game, listener)
        idle()
        max.showInterstitial(empty, game, listener)
        idle()
        assertEquals(listOf("load failed", "show failed"), failures)
    }

    /** A rewarded show with no ad loaded is a show failure, not a load failure. */
    @Test
    fun rewardedShowWithoutAdIsAShowFailure() {
        val entry = TrackingEvent("max-unloaded", "", Vendor.rewarded(), "", "", "", 1.0, JSONObject().put("", "max-unloaded"))
        val ad = AdPriceInfo(AdData2(), entry, max)
        ad.loadAd(game, bridge, AdEvent(1.0, ad, ""), container)
        idle()
        assertEquals(listOf("show failed"), heard)
    }

    /** destroyAd drops a loaded app-open ad: it can no longer be shown. */
    @Test
    fun destroyedAppOpenAdIsNotShown() {
        val ad = loaded(Vendor.splash(), "max-app-open-dropped")
        ad.notifyFailure()
        ad.loadAd(game, bridge, AdEvent(1.0, ad, ""), container)
        idle()
        assertEquals(listOf("loaded", "show failed"), heard)
    }
}
