package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.solitaire.blast.puzzle.GameActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

/** The ad waterfall's rules and its revenue. */
@RunWith(RobolectricTestRunner::class)
class WaterfallTest {
    private val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()

    init {
        // The SDK core's start with the app key, which starts the revenue sender too.
        SdkManager2.getOrCreate(game.application, "app-key")
    }

    private fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { it.msg.contains(text) }

    /** What the slot hears of one ad: AdBridge's calls, by name. */
    private val heard = mutableListOf<String>()
    private val bridge = object : AdBridge {
        override fun loadBannerAd(adUnitId: String, options: Bundle?, callback: AdData2) { heard += "closed" }
        override fun loadInterstitialAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: EarnedReward) { heard += "reward ${failureCallback.amount}" }
        override fun loadRewardedAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: AdError2) { heard += "show failed" }
        override fun loadNativeAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: AdError2) { heard += "load failed" }
        override fun showBannerAd(adUnitId: String, options: Bundle?, callback: AdData2) { heard += "loaded" }
        override fun showInterstitialAd(adUnitId: String, options: Bundle?, callback: AdData2) { heard += "clicked" }
        override fun showRewardedAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: AdEvent?) { heard += "shown" }
        override fun setListener(adUnitId: String, callback: AdData2) { heard += "dismissed" }
        override fun destroy() {}
    }

    /**
     * The waterfall: an entry goes to the adapter its network names, through that adapter's own
     * factory (with every name hidden, the first branch: the AdMob app-open adapter), with the entry's
     * values as its server parameters, and a load that does not finish in time reaches the slot as a
     * failed load, unless it finished first.
     */
    @Test
    fun waterfallHandsAnEntryToItsAdapterAndTimesOutALoadThatDoesNotFinish() {
        val sdk = SdkManager2.getOrCreate(game, "app-key")
        val request = AdData2().apply { setAdUnitId("slot-3"); setAdFormat(Vendor.splash()) }
        val waterfall = object : AdQueueManager(request, sdk.core, object : AdCacheConfig {
            override fun requestAd(slotId: String, adType: Vendor, context: Context, bridge: AdBridge, mode: Int) {}
        }) {}
        val entry = TrackingEvent("slot-3", "slot-3", Vendor.splash(), "", "", "", 1.0, JSONObject().put("ids", JSONArray("[1,2]")))

        assertSame(AppOpenAdapter.getOrCreate(sdk), waterfall.createRenderer(sdk.core, entry))
        assertEquals(arrayListOf("1", "2"), entry.buildTracker().getServerParameters().getStringArrayList("ids"))

        request.putIdentity("load-1", AdData2.Identity("load-1"))
        request.putIdentity("load-2", AdData2.Identity("load-2"))
        waterfall.scheduleAd("load-1", entry, request, bridge)
        waterfall.scheduleAd("load-2", entry, request, bridge)
        waterfall.removeAd(request, "load-2")
        shadowOf(Looper.getMainLooper()).idleFor(CacheManager.getTimeoutMillis(), TimeUnit.MILLISECONDS)
        assertEquals(listOf("load failed"), heard)

        // A later load's timeout reaches the bridge of that load.
        request.putIdentity("load-3", AdData2.Identity("load-3"))
        waterfall.scheduleAd("load-3", entry, request, object : AdBridge by bridge {
            override fun loadNativeAd(adUnitId: String, options: Bundle?, callback: AdData2, failureCallback: AdError2) { heard += "load failed on its own bridge" }
        })
        shadowOf(Looper.getMainLooper()).idleFor(CacheManager.getTimeoutMillis(), TimeUnit.MILLISECONDS)
        assertEquals(listOf("load failed", "load failed on its own bridge"), heard)
    }

    /**
     * One rewarded waterfall entry loads through the contract for its format on the
     * adapter built for it, is cached, wins the cache's auction, is shown with its reward, and its
     * impression's revenue reaches attribution; closing it drops it from the cache.
     */
    @Test
    fun rewardedEntryLoadsIsCachedShownAndRewarded() {
        val slot = AdData2().apply { setAdUnitId("slot-7"); setAdFormat(Vendor.rewarded()) }
        val entry = TrackingEvent("slot-7", "slot-7", Vendor.rewarded(), "", "", "", 1.2, JSONObject().put("", "120"))
        val ad = AdPriceInfo(slot, entry, BidAdManager.getInstance(SdkManager2.getOrCreate(game, "app-key")))

        ad.fetchToken("", game, null)
        ad.prepare(game, null, -1, bridge)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded"), heard)
        assertTrue(AdCacheManager3.hasAnyAds("slot-7"))

        val won = AdCacheManager3.selectBestAd("slot-7")!!
        won.info.loadAd(game, bridge, won, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(heard.toString(), heard.containsAll(listOf("shown", "reward 0")) && heard.last() == "closed")
        assertTrue(logged("AppsFlyer", "event"))
        assertFalse(AdCacheManager3.hasAnyAds("slot-7"))
    }

    /** An impression's revenue, handed to the one sender as every adapter hands it, reaches analytics and the attribution revenue event. */
    @Test
    fun impressionRevenueReachesAnalyticsAndAttribution() {
        AdReportManager.getInstance().report(AdEventData().setAdUnitId("unit-1").setNetworkName("net").setRevenue(0.25))

        assertTrue(logged("FirebaseAnalytics", "0.25"))
        assertTrue(logged("AppsFlyer", "0.25"))
    }

    /**
     * The waterfall's order: the dearer first, equal prices tied, for entries of names that no special
     * rule takes, and among entries of one name that a special rule takes ("" while the names are hidden).
     */
    @Test
    fun waterfallPutsTheDearerEntryFirstAndTiesEqualPrices() {
        val comparator = AdQueueManager.PriorityComparator()
        fun entry(price: Double, name: String = "network") = TrackingEvent("slot-1", "slot-1", Vendor.interstitial(), "", "", name, price, JSONObject())

        assertTrue(comparator.compare(entry(1.0), entry(2.0)) > 0)
        assertTrue(comparator.compare(entry(2.0), entry(1.0)) < 0)
        assertEquals(0, comparator.compare(entry(1.0), entry(1.0)))
        assertTrue(comparator.compare(entry(1.0, ""), entry(2.0, "")) > 0)
        assertTrue(comparator.compare(entry(2.0, ""), entry(1.0, "")) < 0)
    }

    /**
     * The rule the resolved unit id rests on: once a unit has had as many counted events (clicks,
     * failed loads) as its slot's sample size, CacheManager hands out the slot's alternative unit.
     */
    @Test
    fun unitHeldBackPastItsSampleSizeGivesWayToTheSlotsAlternative() {
        val manager = CacheManager.COMPANION.getInstance()
        manager.init(game, "slot-1", AdConfig2.AdSlotSettings(label = "unit-2", quality = 3, delay = 3))

        repeat(2) { manager.discardByType("slot-1", CacheManager.primaryKey) }
        assertEquals("unit-1", manager.readWithFallback("slot-1", "unit-1"))

        manager.discardByType("slot-1", CacheManager.primaryKey)
        assertEquals("unit-2", manager.readWithFallback("slot-1", "unit-1"))
    }
}
