package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static unnamed.RecordingBridge.idle;

import android.widget.FrameLayout;
import com.solitaire.blast.puzzle.GameActivity;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Mintegral bidding: BidAdManager as AdQueueManager.createRenderer hands it over (its factory,
 * getInstance(SdkManager2)), driven by AdPriceInfo's calls (fetchToken: initialize, prepare: load,
 * loadAd: show, present: the auction's loss notice, notifyFailure: destroyAd) on the Mintegral SDK
 * stand-in. The rewarded format's load, show and reward are WaterfallTest's entry, which runs on
 * this adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralBidTest {
    private final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final BidAdManager adapter = BidAdManager.Provider.getInstance(SdkManager2.Companion.get(game));
    private final RecordingBridge bridge = new RecordingBridge();
    private final int[] init = {-1};

    private static String notices() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MBridgeBid")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** The bid's price, as its win or loss notice tells it. */
    private static double bidPrice() {
        String notices = notices();
        return Double.parseDouble(notices.substring(notices.indexOf(" at ") + 4).split("[:\n]")[0]);
    }

    /** Whether the revenue went to analytics (the tracker logs its event's values). */
    private static boolean revenueReported(double revenue) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.contains("=" + revenue));
    }

    private AdPriceInfo entry(Vendor format, String unit) throws Exception {
        return new AdPriceInfo(new AdData2(), new TrackingEvent(unit, "", format, unit, "", "", 0.0, new JSONObject().put("", unit)), adapter);
    }

    private void show(AdPriceInfo ad, RecordingBridge slot, FrameLayout container) {
        ad.loadAd(game, slot, new AdEvent(1.0, ad, ""), container);
        idle();
    }

    /** The auction among the cached ads was won by another ad: this one hears its loss. */
    private static void loseAuction(AdPriceInfo ad) {
        ad.present(new AdEvent(2.0, null, "", 1.0, ad, ""));
    }

    @Test
    public void interstitialLosesTheAuctionThenShows() throws Exception {
        AdPriceInfo ad = bridge.load(adapter, Vendor.COMPANION.interstitial(), "mintegral-interstitial", game, init);
        loseAuction(ad);
        show(ad, bridge, null);

        assertEquals(1, init[0]);
        assertTrue(notices(), notices().startsWith("loss notice"));
        assertEquals(List.of("loaded", "shown", "closed"), bridge.events);
        assertTrue(revenueReported(bidPrice()));
    }

    /** The banner listener looks its loaded view up under a hidden key (""): its loaded answer throws there, its show goes on. */
    @Test
    public void bannerShowsInItsContainerUntilDestroyed() throws Exception {
        AdPriceInfo ad = entry(Vendor.COMPANION.banner(), "mintegral-banner");
        FrameLayout container = new FrameLayout(game);
        ad.fetchToken("", game, null);
        idle();
        ad.prepare(game, null, 0, bridge);
        assertThrows(NullPointerException.class, RecordingBridge::idle);
        loseAuction(ad);
        show(ad, bridge, container);
        assertEquals(1, container.getChildCount());
        ad.notifyFailure();

        assertTrue(notices(), notices().startsWith("loss notice"));
        assertEquals(List.of("shown", "closed"), bridge.events);
        assertTrue(revenueReported(bidPrice()));
        assertEquals(0, container.getChildCount());
    }

    /** The native listener keeps the loaded campaign under a hidden key (""), so the show finds none; destroyed, the ad is in none of the adapter's maps. */
    @Test
    public void nativeAdLoadsAndItsShowFindsNoCampaign() throws Exception {
        AdPriceInfo ad = bridge.load(adapter, Vendor.COMPANION.nativeAd(), "mintegral-native", game, init);
        loseAuction(ad);
        show(ad, bridge, new FrameLayout(game));

        assertTrue(notices(), notices().startsWith("loss notice"));
        assertEquals(List.of("loaded", "show failed"), bridge.events);
        ad.notifyFailure();
        for (Field map : BidAdManager.class.getDeclaredFields()) {
            map.setAccessible(true);
            if (map.get(adapter) instanceof Map) assertFalse(map.getName(), ((Map<?, ?>) map.get(adapter)).containsKey("mintegral-native"));
        }
    }

    /** The splash listener gives its show listener to the handler it looks up under a hidden key (""), so the shown splash answers nothing. */
    @Test
    public void splashAdLoadsAndItsShowSendsTheWinNotice() throws Exception {
        AdPriceInfo ad = bridge.load(adapter, Vendor.COMPANION.splash(), "mintegral-splash", game, init);
        show(ad, bridge, null);

        assertTrue(notices(), notices().startsWith("win notice"));
        assertEquals(List.of("loaded"), bridge.events);
    }

    /** A bid the SDK refuses (no unit) is a rewarded load failure; a show that finds no loaded ad is a show failure, in every format. */
    @Test
    public void failuresReachTheSlotAsWhatTheyAre() throws Exception {
        AdPriceInfo refused = entry(Vendor.COMPANION.rewarded(), "");
        AdPriceInfo.AdEventHandler handler = refused.new AdEventHandler();
        handler.bind(bridge, game);
        adapter.onAttachedToContext(refused.getRequest().createWrapper(null, null), game, handler);
        idle();
        assertEquals(List.of("load failed"), bridge.events);

        for (Vendor format : List.of(Vendor.COMPANION.rewarded(), Vendor.COMPANION.banner(), Vendor.COMPANION.splash())) {
            RecordingBridge slot = new RecordingBridge();
            show(entry(format, "mintegral-never-loaded"), slot, new FrameLayout(game));
            assertEquals(List.of("show failed"), slot.events);
        }
    }

    /** destroyAd drops the ad of every format loaded under the id, not only the first it finds. */
    @Test
    public void destroyDropsEveryFormatLoadedUnderTheId() throws Exception {
        AdPriceInfo rewarded = bridge.load(adapter, Vendor.COMPANION.rewarded(), "mintegral-shared", game, init);
        AdPriceInfo interstitial = bridge.load(adapter, Vendor.COMPANION.interstitial(), "mintegral-shared", game, init);

        rewarded.notifyFailure();
        show(interstitial, bridge, null);

        assertEquals("show failed", bridge.events.get(bridge.events.size() - 1));
    }
}
