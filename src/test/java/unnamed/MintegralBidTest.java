package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import com.solitaire.blast.puzzle.R;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import server.BackendServer;

/**
 * J11, Mintegral bidding: BidAdManager as AdQueueManager.createRenderer hands it over (its factory,
 * getInstance(SdkManager2)), driven by the waterfall's ad (AdPriceInfo) through the calls it makes:
 * fetchToken (initialize), prepare (load), loadAd (show), present (the auction's loss notice) and
 * notifyFailure (destroyAd), on the Mintegral SDK stand-in. The waterfall picks adapters by hidden
 * names (all ""), whose first branch is another adapter, so the tests start from the factory.
 * AdPriceInfo's handler hands on what the adapter reports to the slot (AdBridge, recorded here).
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralBidTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The slot's side of one ad: what AdPriceInfo's handler hands on. */
    private static final class Slot implements AdBridge {
        final List<String> calls = new ArrayList<>();

        @Override public void showBannerAd(String id, Bundle extras, AdData2 ad) { calls.add("loaded"); }
        @Override public void loadNativeAd(String id, Bundle extras, AdData2 ad, AdError2 e) { calls.add("load failed"); }
        @Override public void showRewardedAd(String id, Bundle extras, AdData2 ad, AdEvent e) { calls.add("shown"); }
        @Override public void loadRewardedAd(String id, Bundle extras, AdData2 ad, AdError2 e) { calls.add("show failed"); }
        @Override public void setListener(String id, AdData2 ad) { calls.add("video complete"); }
        @Override public void loadInterstitialAd(String id, Bundle extras, AdData2 ad, EarnedReward r) { calls.add("reward"); }
        @Override public void showInterstitialAd(String id, Bundle extras, AdData2 ad) { calls.add("clicked"); }
        @Override public void loadBannerAd(String id, Bundle extras, AdData2 ad) { calls.add("closed"); }
        @Override public void registerCallback(AdData2 ad) { }
        @Override public void destroy() { }
    }

    /**
     * As at start: the backend stand-in (the event bundles' uploads go there), then the performance
     * monitor, where the start stops at the check of a permission whose name is hidden (""); the
     * monitor that the waterfall's event bundles go to exists from there.
     */
    @Before
    public void start() throws Exception {
        BackendServer.start();
        assertThrows(RuntimeException.class, () -> PerformanceMonitor.initializeWithContext(app));
    }

    /**
     * Runs the main looper as the start does: a task that throws is printed and the looper goes on.
     * With the hidden strings, AdPriceInfo's handler stops recording every loaded ad in
     * AdCacheManager3.putAd, which formats the time with a hidden date pattern.
     */
    private static void runLooper() {
        for (int i = 0; i < 5; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    /** A waterfall ad of the format on the unit: every hidden config key reads "", so the slot's one value is its unit. */
    private AdPriceInfo ad(Vendor format, String unitId) throws Exception {
        JSONObject slot = new JSONObject().put("", unitId);
        TrackingEvent request = new TrackingEvent("", "", format, "", "", "", 0.0, slot);
        SdkManager2 sdk = SdkManager2.Companion.getOrCreate(app, "app-key");
        return new AdPriceInfo(new AdData2(), request, BidAdManager.Provider.getInstance(sdk));
    }

    private static void load(AdPriceInfo ad, Slot slot, FrameLayout container, Application app) {
        ad.fetchToken("", app, null);
        runLooper();
        ad.prepare(app, container, R.layout.native_ad, slot);
        runLooper();
    }

    private void show(AdPriceInfo ad, Slot slot, FrameLayout container) {
        ad.loadAd(activity, slot, new AdEvent(1.0, ad, ""), container);
        runLooper();
    }

    /** The auction among the cached ads was won by another ad: this one gets the loss notice. */
    private static void loseAuction(AdPriceInfo ad) {
        ad.present(new AdEvent(2.0, null, "", 1.0, ad, ""));
    }

    private static String notices() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MBridgeBid")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** The bid's price, as the win or loss notice tells it. */
    private static double bidPrice() {
        String notices = notices();
        return Double.parseDouble(notices.substring(notices.indexOf(" at ") + 4).split("[:\n]")[0]);
    }

    /** Whether the revenue went to analytics (the tracker logs its event's values). */
    private static boolean revenueReported(double revenue) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.contains("=" + revenue));
    }

    @Test
    public void rewardedAdLoadsShowsRewardsAndReportsItsRevenue() throws Exception {
        AdPriceInfo ad = ad(Vendor.COMPANION.getVendorD(), "rewarded-1");
        Slot slot = new Slot();

        load(ad, slot, null, app);
        show(ad, slot, null);

        assertEquals(List.of("shown", "video complete", "reward", "closed"), slot.calls);
        assertTrue(notices(), notices().startsWith("win notice"));
        assertTrue(revenueReported(bidPrice()));
    }

    @Test
    public void interstitialAdLosesTheAuctionThenShows() throws Exception {
        AdPriceInfo ad = ad(Vendor.COMPANION.getVendorB(), "interstitial-1");
        Slot slot = new Slot();

        load(ad, slot, null, app);
        loseAuction(ad);
        show(ad, slot, null);

        assertTrue(notices(), notices().startsWith("loss notice"));
        assertEquals(List.of("shown", "closed"), slot.calls);
        assertTrue(revenueReported(bidPrice()));
    }

    /** The banner's loaded answer stops at a hidden key (its listener looks its view up under ""), its show goes on. */
    @Test
    public void bannerShowsInItsContainerUntilDestroyed() throws Exception {
        AdPriceInfo ad = ad(Vendor.COMPANION.getVendorA(), "banner-1");
        Slot slot = new Slot();
        FrameLayout container = new FrameLayout(activity);

        load(ad, slot, null, app);
        loseAuction(ad);
        show(ad, slot, container);
        ad.notifyFailure();

        assertTrue(notices(), notices().startsWith("loss notice"));
        assertEquals(List.of("shown", "closed"), slot.calls);
        assertTrue(revenueReported(bidPrice()));
        assertEquals(0, container.getChildCount());
    }

    /** The native listener keeps the loaded campaign under a hidden key (""), so the show finds none. */
    @Test
    public void nativeAdLoadsAndItsShowFindsNoCampaign() throws Exception {
        AdPriceInfo ad = ad(Vendor.COMPANION.getVendorF(), "native-1");
        Slot slot = new Slot();
        FrameLayout container = new FrameLayout(activity);

        load(ad, slot, container, app);
        loseAuction(ad);
        show(ad, slot, container);

        assertTrue(notices(), notices().startsWith("loss notice"));
        assertEquals(List.of("show failed"), slot.calls);
    }

    /** The splash listener hands its show listener to the handler it looks up under a hidden key (""), so the shown ad answers nothing. */
    @Test
    public void splashAdLoadsAndItsShowSendsTheWinNotice() throws Exception {
        AdPriceInfo ad = ad(Vendor.COMPANION.getVendorE(), "splash-1");
        Slot slot = new Slot();

        load(ad, slot, null, app);
        show(ad, slot, null);

        assertTrue(notices(), notices().startsWith("win notice"));
        assertEquals(List.of(), slot.calls);
    }

    /** A show that finds no loaded ad is a show failure for the slot, not a load failure. */
    @Test
    public void showWithoutALoadedAdIsAShowFailure() throws Exception {
        for (Vendor format : List.of(Vendor.COMPANION.getVendorD(), Vendor.COMPANION.getVendorA(), Vendor.COMPANION.getVendorE())) {
            Slot slot = new Slot();
            show(ad(format, "never-loaded"), slot, new FrameLayout(activity));
            assertEquals(List.of("show failed"), slot.calls);
        }
    }

    /** A bid the SDK refuses (an empty unit) is a rewarded load failure, not a show failure. */
    @Test
    public void refusedRewardedBidIsALoadFailure() throws Exception {
        BiddingAdWrapper unit = new TrackingEvent("", "", Vendor.COMPANION.getVendorD(), "", "", "", 0.0, new JSONObject().put("", "")).createWrapper(null, null);
        List<String> answers = new ArrayList<>();

        BidAdManager.Provider.getInstance(SdkManager2.Companion.getOrCreate(app, "app-key")).onAttachedToContext(unit, app, new RewardedAdListener() {
            @Override public void onRewardedAdDismissed() { answers.add("dismissed"); }
            @Override public void onRewardedAdFailedToLoad(Bundle extras, AdError3 error) { answers.add("load failed"); }
            @Override public void onRewardedAdFailedToShow(Bundle extras, AdError3 error) { answers.add("show failed"); }
            @Override public void onRewardedAdClicked(Bundle extras) { answers.add("clicked"); }
            @Override public void onRewardedAdLoaded(Bundle extras) { answers.add("loaded"); }
            @Override public void onRewardedAdImpression(Bundle extras) { answers.add("shown"); }
            @Override public void onUserEarnedReward(Bundle extras, EarnedReward reward) { answers.add("reward"); }
            @Override public void onRewardedAdClosed(Bundle extras) { answers.add("closed"); }
        });
        runLooper();

        assertEquals(List.of("load failed"), answers);
    }

    /** destroyAd drops the ad of every format loaded under the id, not only the first it finds. */
    @Test
    public void destroyDropsEveryFormatLoadedUnderTheId() throws Exception {
        AdPriceInfo rewarded = ad(Vendor.COMPANION.getVendorD(), "shared-1");
        AdPriceInfo interstitial = ad(Vendor.COMPANION.getVendorB(), "shared-1");
        Slot slot = new Slot();
        load(rewarded, new Slot(), null, app);
        load(interstitial, new Slot(), null, app);

        rewarded.notifyFailure();
        show(interstitial, slot, null);

        assertEquals(List.of("show failed"), slot.calls);
    }
}
