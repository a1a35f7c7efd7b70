package unnamed

import com.solitaire.blast.puzzle.GameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The ad waterfall's rules and its revenue (J10's middle, J12). */
@RunWith(RobolectricTestRunner::class)
class WaterfallTest {
    private val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()

    init {
        // The SDK core's start with the app key, which starts the revenue sender too.
        SdkManager2.getOrCreate(game.application, "app-key")
    }

    private fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { it.msg.contains(text) }

    /** J12: an impression's revenue, handed to the one sender as every adapter hands it, reaches analytics and the attribution revenue event. */
    @Test
    fun impressionRevenueReachesAnalyticsAndAttribution() {
        AdReportManager.getInstance().report(AdEventData().setAdUnitId("unit-1").setNetworkName("net").setRevenue(0.25))

        assertTrue(logged("FirebaseAnalytics", "0.25"))
        assertTrue(logged("AppsFlyer", "0.25"))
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
