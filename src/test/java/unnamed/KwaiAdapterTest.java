package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecordingBridge.idle;

import android.os.Looper;
import com.solitaire.blast.puzzle.GameActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Kwai: the adapter as AdQueueManager.createRenderer hands it over (its factory,
 * getInstance), driven by AdPriceInfo's calls, on the Kwai SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KwaiAdapterTest {
    private final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final KwaiMediationAdapter adapter = KwaiMediationAdapter.Companion.getInstance(SdkManager2.Companion.get(game));
    private final RecordingBridge bridge = new RecordingBridge();
    private final int[] init = {-1};

    private static boolean standInLogged(String text) {
        return ShadowLog.getLogsForTag("KwaiStandIn").stream().anyMatch(log -> log.msg.contains(text));
    }

    private static long revenueReports() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").size();
    }

    /** Interstitial: init, load, show (the win notice, shown, one revenue report, closed); a loaded ad that loses hears its loss. */
    @Test
    public void interstitialLoadsAndShows() throws Exception {
        AdPriceInfo info = bridge.load(adapter, Vendor.COMPANION.interstitial(), "kwai-interstitial", game, init);
        long revenueBefore = revenueReports();
        info.loadAd(game, bridge, new AdEvent(2.0, info, "kwai-interstitial"), null);
        idle();

        assertEquals(1, init[0]);
        assertTrue(standInLogged("win kwai-interstitial at 2.0"));
        assertEquals(List.of("loaded", "shown", "closed"), bridge.events);
        assertEquals(revenueBefore + 1, revenueReports());
        assertFalse(AdCacheManager3.INSTANCE.hasAnyAds("kwai-interstitial"));

        AdPriceInfo loser = bridge.load(adapter, Vendor.COMPANION.interstitial(), "kwai-interstitial-2", game, init);
        loser.present(new AdEvent(3.0, info, "kwai-interstitial", 1.0, loser, "kwai-interstitial-2"));
        assertTrue(standInLogged("loss kwai-interstitial-2 to kwai-interstitial"));
    }

    /** Rewarded: load, show (the win notice, shown, the reward, closed); a loaded ad that loses hears its loss. */
    @Test
    public void rewardedLoadsShowsAndRewards() throws Exception {
        AdPriceInfo info = bridge.load(adapter, Vendor.COMPANION.rewarded(), "kwai-rewarded", game, init);
        info.loadAd(game, bridge, new AdEvent(2.0, info, "kwai-rewarded"), null);
        idle();

        assertTrue(standInLogged("win kwai-rewarded at 2.0"));
        assertEquals(List.of("loaded", "shown", "reward 0", "closed"), bridge.events);

        AdPriceInfo loser = bridge.load(adapter, Vendor.COMPANION.rewarded(), "kwai-rewarded-2", game, init);
        loser.present(new AdEvent(3.0, info, "kwai-rewarded", 1.0, loser, "kwai-rewarded-2"));
        assertTrue(standInLogged("loss kwai-rewarded-2 to kwai-rewarded"));
    }

    /**
     * A rewarded load the SDK refuses (no unit id) is a load failure; showing the ad it never loaded
     * is a show failure that carries that load's extras, and so is showing a shown ad again.
     */
    @Test
    public void rewardedFailuresReachTheSlotAsWhatTheyAre() throws Exception {
        AdPriceInfo refused = new AdPriceInfo(new AdData2(),
                new TrackingEvent("kwai-none", "", Vendor.COMPANION.rewarded(), "kwai-none", "", "", 0.0, new JSONObject()), adapter);
        AdPriceInfo.AdEventHandler handler = refused.new AdEventHandler();
        handler.bind(bridge, game);
        BiddingAdWrapper noUnit = refused.getRequest().createWrapper(null, null);
        refused.fetchToken("", game, result -> init[0] = result);
        idle();
        adapter.onAttachedToContext(noUnit, game, handler);
        idle();
        adapter.onAttachedToActivity(noUnit, game, handler);

        assertEquals(List.of("load failed", "show failed"), bridge.events);
        assertFalse(bridge.extras.get(1).isEmpty());

        AdPriceInfo info = bridge.load(adapter, Vendor.COMPANION.rewarded(), "kwai-twice", game, init);
        info.loadAd(game, bridge, new AdEvent(2.0, info, "kwai-twice"), null);
        idle();
        info.loadAd(game, bridge, new AdEvent(2.0, info, "kwai-twice"), null);
        idle();
        assertEquals("show failed", bridge.events.get(bridge.events.size() - 1));
    }

    /**
     * While an interstitial is on screen, another load of its unit is refused (too frequent); once
     * AdPriceInfo drops the ad (destroyAd), the unit loads again, on screen or not.
     */
    @Test
    public void interstitialOnScreenRefusesAnotherLoadOfItsUnit() throws Exception {
        AdPriceInfo info = bridge.load(adapter, Vendor.COMPANION.interstitial(), "kwai-on-screen", game, init);
        info.loadAd(game, bridge, new AdEvent(2.0, info, "kwai-on-screen"), null);
        while (!bridge.events.contains("shown")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        AdPriceInfo.AdEventHandler handler = info.new AdEventHandler();
        handler.bind(bridge, game);
        adapter.loadInterstitial(info.getRequest().createWrapper(null, null), game, handler);

        assertEquals(List.of("loaded", "shown", "load failed"), bridge.events);

        info.notifyFailure();
        adapter.loadInterstitial(info.getRequest().createWrapper(null, null), game, handler);
        idle();
        assertEquals(List.of("loaded", "shown", "load failed", "closed", "loaded"), bridge.events);
    }
}
