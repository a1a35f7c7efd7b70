package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.RecordingBridge.idle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.solitaire.blast.puzzle.GameActivity;
import com.solitaire.blast.puzzle.R;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Pangle: the adapter (AdCacheManager) as AdQueueManager.createRenderer hands it over (its
 * factory, getInstance), driven by AdPriceInfo's calls, on the Pangle SDK stand-in. The bid price is
 * read from the ad's media extra info under a hidden key (""), which the SDK does not fill, so no
 * win or loss notice is sent, and the revenue, read from the extras under a hidden key, is 0.
 */
@RunWith(RobolectricTestRunner.class)
public class PangleAdapterTest {
    private final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final AdCacheManager adapter = AdCacheManager.Companion.getInstance(SdkManager2.Companion.get(game));
    private final RecordingBridge bridge = new RecordingBridge();
    private final int[] init = {-1};

    private static long revenueReports() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").size();
    }

    /** Loads one ad of the format and shows it as the slot does once it has won; true when one revenue report went out. */
    private boolean loadAndShow(Vendor format, String unit, ViewGroup container) throws Exception {
        AdPriceInfo info = bridge.load(adapter, format, unit, game, init);
        long revenueBefore = revenueReports();
        info.loadAd(game, bridge, new AdEvent(2.0, info, unit), container);
        idle();
        assertEquals(1, init[0]);
        return revenueReports() == revenueBefore + 1;
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertFalse("a unit with no show yet is not held back", adapter.isWithinTimeout("pangle-interstitial", true));
        assertTrue(loadAndShow(Vendor.COMPANION.interstitial(), "pangle-interstitial", null));
        assertEquals(List.of("loaded", "shown", "closed"), bridge.events);
        assertFalse(AdCacheManager3.INSTANCE.hasAnyAds("pangle-interstitial"));
    }

    @Test
    public void rewardedLoadsShowsRewardsAndCloses() throws Exception {
        assertTrue(loadAndShow(Vendor.COMPANION.rewarded(), "pangle-rewarded", null));
        assertEquals(List.of("loaded", "shown", "reward 1", "closed"), bridge.events);
    }

    @Test
    public void appOpenLoadsShowsAndCloses() throws Exception {
        assertTrue(loadAndShow(Vendor.COMPANION.splash(), "pangle-app-open", null));
        assertEquals(List.of("loaded", "shown", "closed"), bridge.events);
    }

    /**
     * The banner's view goes into the slot's container, is shown there, stays shown when the window's
     * focus goes and comes back, and is closed when the slot drops the ad.
     */
    @Test
    public void bannerShowsInTheSlotsContainerAndClosesWhenDropped() throws Exception {
        FrameLayout container = new FrameLayout(game);
        game.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AdPriceInfo info = bridge.load(adapter, Vendor.COMPANION.banner(), "pangle-banner", game, init);
        info.loadAd(game, bridge, new AdEvent(2.0, info, "pangle-banner"), container);
        idle();

        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "shown"), bridge.events);

        // A dialog takes the window's focus and gives it back: the banner is shown again.
        for (boolean hasFocus : new boolean[] {false, true}) {
            ReflectionHelpers.callInstanceMethod(container.getViewTreeObserver(), "dispatchOnWindowFocusChange",
                    ReflectionHelpers.ClassParameter.from(boolean.class, hasFocus));
            container.getViewTreeObserver().dispatchOnDraw();
        }
        assertEquals(View.VISIBLE, container.getVisibility());

        info.notifyFailure();
        assertEquals(List.of("loaded", "shown", "closed"), bridge.events);
        assertEquals(0, container.getChildCount());
    }

    /**
     * The native ad loads; its show inflates the slot's layout through the system service whose name
     * is hidden (""), which Android does not have, so the show answers a display failure.
     */
    @Test
    public void nativeLoadsAndItsShowFailsOnTheHiddenInflaterName() throws Exception {
        TrackingEvent entry = new TrackingEvent("pangle-native", "", Vendor.COMPANION.nativeAd(), "pangle-native", "", "", 0.0,
                new JSONObject().put("", "pangle-native"));
        AdPriceInfo info = new AdPriceInfo(new AdData2(), entry, adapter);
        info.fetchToken("", game, result -> init[0] = result);
        idle();
        info.prepare(game, new FrameLayout(game), R.layout.native_ad, bridge);
        idle();
        info.loadAd(game, bridge, new AdEvent(2.0, info, "pangle-native"), new FrameLayout(game));
        idle();

        assertEquals(List.of("loaded", "show failed"), bridge.events);
    }

    /**
     * The SDK's errors reach the slot as what they are: a load it refuses (no unit id) is a load
     * failure, and for a rewarded ad, a show with nothing loaded and a second show of one ad (the
     * SDK's error on the load listener, which the error mapper tells from a load error because the
     * ad had loaded) are show failures.
     */
    @Test
    public void failuresReachTheSlotAsWhatTheyAre() throws Exception {
        AdPriceInfo refused = new AdPriceInfo(new AdData2(),
                new TrackingEvent("pangle-none", "", Vendor.COMPANION.interstitial(), "pangle-none", "", "", 0.0, new JSONObject()), adapter);
        AdPriceInfo.AdEventHandler handler = refused.new AdEventHandler();
        handler.bind(bridge, game);
        refused.fetchToken("", game, result -> init[0] = result);
        idle();
        adapter.loadInterstitial(refused.getRequest().createWrapper(null, null), game, handler);
        idle();
        adapter.onAttachedToActivity(refused.getRequest().createWrapper(null, null), game, handler);
        assertEquals(List.of("load failed", "show failed"), bridge.events);

        AdPriceInfo info = bridge.load(adapter, Vendor.COMPANION.rewarded(), "pangle-twice", game, init);
        info.loadAd(game, bridge, new AdEvent(2.0, info, "pangle-twice"), null);
        idle();
        info.loadAd(game, bridge, new AdEvent(2.0, info, "pangle-twice"), null);
        idle();
        assertEquals(List.of("load failed", "show failed", "loaded", "shown", "reward 1", "closed", "show failed"), bridge.events);
    }
}
