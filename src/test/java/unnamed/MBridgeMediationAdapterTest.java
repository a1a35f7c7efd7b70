package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecordingBridge.idle;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.core.cache.R;
import com.mbridge.msdk.out.MBBannerView;
import com.solitaire.blast.puzzle.GameActivity;
import java.time.Duration;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * MBridge (non-bidding Mintegral): the adapter as AdQueueManager.createRenderer hands it over
 * (its factory, getInstance), driven by AdPriceInfo's calls, on the MBridge SDK stand-in. Its bid
 * notices do nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MBridgeMediationAdapterTest {
    private final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final MBridgeMediationAdapter adapter = MBridgeMediationAdapter.InstanceHolder.getInstance(SdkManager2.Companion.get(game));
    private final RecordingBridge bridge = new RecordingBridge();
    private final int[] init = {-1};

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void show(AdPriceInfo info, ViewGroup container) {
        info.loadAd(game, bridge, new AdEvent(2.0, info, "won"), container);
        idle();
    }

    /** Interstitial: init, load, show (shown, one revenue report, closed); once dropped, it is not shown. */
    @Test
    public void interstitialLoadsAndShows() throws Exception {
        AdPriceInfo info = bridge.load(adapter, Vendor.COMPANION.interstitial(), "mbridge-interstitial", game, init);
        long revenueBefore = ShadowLog.getLogsForTag("FirebaseAnalytics").size();
        show(info, null);
        info.present(new AdEvent(3.0, null, "winner", 2.0, info, "mbridge-interstitial"));
        info.notifyFailure();
        show(info, null);

        assertEquals(1, init[0]);
        assertEquals(List.of("loaded", "shown", "closed", "show failed"), bridge.events);
        assertEquals(revenueBefore + 1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }

    /** Rewarded: load, show (shown, the video watched to the end, then the reward, closed). */
    @Test
    public void rewardedLoadsShowsAndRewards() throws Exception {
        show(bridge.load(adapter, Vendor.COMPANION.rewarded(), "mbridge-rewarded", game, init), null);

        assertEquals(List.of("loaded", "shown", "dismissed", "reward 0", "closed"), bridge.events);
    }

    /** The draw listeners on a view's tree. */
    private static int drawListeners(View view) {
        List<?> listeners = ReflectionHelpers.getField(view.getViewTreeObserver(), "mOnDrawListeners");
        return listeners == null ? 0 : listeners.size();
    }

    /**
     * Banner: shown in its container, a new ad every 30 s while the container shows, none while it is
     * hidden; dropped, it takes its listeners off the container's tree.
     */
    @Test
    public void bannerRefreshesWhileItsContainerShows() throws Exception {
        FrameLayout container = new FrameLayout(game);
        ((ViewGroup) game.findViewById(android.R.id.content)).addView(container);
        int listenersBefore = drawListeners(container);
        AdPriceInfo info = bridge.load(adapter, Vendor.COMPANION.banner(), "mbridge-banner", game, init);
        show(info, container);
        container.getViewTreeObserver().dispatchOnDraw();
        assertEquals(MBBannerView.class, container.getChildAt(0).getClass());

        idleFor(30);
        assertEquals(List.of("loaded", "shown", "loaded"), bridge.events);
        container.setVisibility(View.GONE);
        container.getViewTreeObserver().dispatchOnDraw();
        idleFor(60);
        info.notifyFailure();
        assertEquals(List.of("loaded", "shown", "loaded", "closed"), bridge.events);
        assertEquals(0, container.getChildCount());
        assertEquals(listenersBefore, drawListeners(container));
    }

    /** Splash: shown over the window until its 5 s countdown ends. */
    @Test
    public void splashShowsUntilItsCountdownEnds() throws Exception {
        ViewGroup window = (ViewGroup) game.getWindow().getDecorView();
        int views = window.getChildCount();
        show(bridge.load(adapter, Vendor.COMPANION.splash(), "mbridge-splash", game, init), null);
        assertEquals(views + 1, window.getChildCount());

        idleFor(5);
        assertEquals(List.of("loaded", "shown", "closed"), bridge.events);
        assertEquals(views, window.getChildCount());
    }

    /** Native: it loads, but its layout is inflated through a system service whose name is hidden (""), so its show fails. */
    @Test
    public void nativeLoadsButItsShowStopsAtTheHiddenInflaterName() throws Exception {
        FrameLayout container = new FrameLayout(game);
        AdPriceInfo info = new AdPriceInfo(new AdData2(), new TrackingEvent("mbridge-native", "", Vendor.COMPANION.nativeAd(),
                "mbridge-native", "", "", 0.0, new JSONObject().put("", "mbridge-native")), adapter);
        info.fetchToken("", game, result -> init[0] = result);
        idle();
        info.prepare(game, container, R.layout.native_ad, bridge);
        idle();
        show(info, container);

        assertEquals(List.of("loaded", "show failed"), bridge.events);
    }

    /** A load the SDK refuses (no unit id; AdPriceInfo hands on none such) reaches the slot as a load failure. */
    @Test
    public void refusedLoadIsALoadFailure() throws Exception {
        AdPriceInfo info = bridge.load(adapter, Vendor.COMPANION.interstitial(), "mbridge-interstitial-2", game, init);
        AdPriceInfo.AdEventHandler handler = info.new AdEventHandler();
        handler.bind(bridge, game);
        adapter.loadInterstitial(new BiddingAdWrapper("", "", "", "", new JSONObject()), game, handler);
        idle();

        assertEquals(List.of("loaded", "load failed"), bridge.events);
    }
}
