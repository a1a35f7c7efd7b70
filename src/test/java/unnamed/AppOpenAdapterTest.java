package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.RecordingBridge.idle;

import com.solitaire.blast.puzzle.GameActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * AdMob app-open: the adapter as AdQueueManager.createRenderer hands it over (its factory,
 * getOrCreate), driven by AdPriceInfo's calls, on the Google Mobile Ads stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdapterTest {
    private final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final AppOpenAdapter adapter = AppOpenAdapter.Companion.getOrCreate(SdkManager2.Companion.get(game));
    private final RecordingBridge bridge = new RecordingBridge();

    private static long revenueReports() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").size();
    }

    /**
     * Init, load, show: shown and closed reach the slot, and the ad's revenue is reported once, on
     * its paid event, not at load. MobileAds reports its adapter ready, but the ready state the
     * adapter compares with is a hidden string (""), so its init answers 0.
     */
    @Test
    public void appOpenLoadsAndShows() throws Exception {
        int[] init = {-1};
        long revenueBefore = revenueReports();
        AdPriceInfo info = bridge.load(adapter, Vendor.COMPANION.splash(), "admob-app-open", game, init);

        assertEquals(0, init[0]);
        assertEquals(revenueBefore, revenueReports());

        info.loadAd(game, bridge, new AdEvent(2.0, info, "admob-app-open"), null);
        idle();
        assertEquals(List.of("loaded", "shown", "closed"), bridge.events);
        assertEquals(revenueBefore + 1, revenueReports());
        assertFalse(AdCacheManager3.INSTANCE.hasAnyAds("admob-app-open"));
    }

    /** A load the SDK refuses (no unit id) is a load failure, and showing the ad it never loaded a show failure. */
    @Test
    public void refusedLoadAndShowWithoutAnAdFail() {
        AdPriceInfo refused = new AdPriceInfo(new AdData2(),
                new TrackingEvent("admob-none", "", Vendor.COMPANION.splash(), "admob-none", "", "", 0.0, new JSONObject()), adapter);
        AdPriceInfo.AdEventHandler handler = refused.new AdEventHandler();
        handler.bind(bridge, game);
        BiddingAdWrapper noUnit = refused.getRequest().createWrapper(null, null);
        adapter.loadAd(noUnit, game, handler);
        idle();
        adapter.showAd(noUnit, game, handler);

        assertEquals(List.of("load failed", "show failed"), bridge.events);
    }
}
