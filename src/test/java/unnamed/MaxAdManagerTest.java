package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.StandInMaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.solitaire.blast.puzzle.GameActivity;
import com.solitaire.blast.puzzle.R;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import server.BackendServer;

/**
 * J11, AppLovin MAX: the adapter as createRenderer hands it over (MaxAdManager.getOrCreate with the
 * SDK's SdkManager2) and as AdPriceInfo calls it, format by format: initialize, load, show, the
 * reward, the loss notice, destroyAd. The waterfall reaches it only through hidden names, and
 * AdPriceInfo's handler stops at each load: AdCacheManager3.putAd logs the time in a hidden date
 * format (""), which DateUtils cannot parse. So the adapter answers a listener of the handler's
 * callback interfaces here.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxAdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // The game's launcher runs the start, which makes the performance monitor the adapter reports its init to.
    private final Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final Events events = new Events();
    private final MaxAdManager max = MaxAdManager.Companion.getOrCreate(SdkManager2.Companion.getOrCreate(app, "max-test"));

    public MaxAdManagerTest() throws Exception {
        // The stats beacons go to the backend stand-in. They read the app context that the start keeps
        // only past PerformanceMonitor's hidden permission check (a permission named ""), where the
        // start stops: the test goes on from there as startSdk does.
        BackendServer.start();
        ContextHolder.init(app);
    }

    /** What the adapter tells the waterfall, in order, under the names AdPriceInfo's handler hears. */
    private static final class Events extends ArrayList<String> implements RewardedAdListener, InterstitialAdListener,
            BannerCallback, AdRequestListener, AdCallback2 {
        @Override public void onRewardedAdDismissed() { add("dismissed"); }
        @Override public void onRewardedAdFailedToLoad(Bundle extras, AdError3 error) { add("load failed"); }
        @Override public void onRewardedAdFailedToShow(Bundle extras, AdError3 error) { add("show failed"); }
        @Override public void onRewardedAdClicked(Bundle extras) { add("clicked"); }
        @Override public void onRewardedAdLoaded(Bundle extras) { add("loaded"); }
        @Override public void onRewardedAdImpression(Bundle extras) { add("shown"); }
        @Override public void onUserEarnedReward(Bundle extras, EarnedReward reward) { add("reward " + reward.getAmount()); }
        @Override public void onRewardedAdClosed(Bundle extras) { add("closed"); }
        @Override public void onInterstitialAdLoaded(Bundle extras) { add("loaded"); }
        @Override public void onInterstitialAdLoadFailed(Bundle extras, AdError3 error) { add("load failed"); }
        @Override public void onInterstitialAdShown(Bundle extras) { add("shown"); }
        @Override public void onInterstitialAdShowFailed(Bundle extras, AdError3 error) { add("show failed"); }
        @Override public void onInterstitialAdClicked(Bundle extras) { add("clicked"); }
        @Override public void onInterstitialAdClosed(Bundle extras) { add("closed"); }
        @Override public void onAdViewAdLoaded(View view, Bundle extras) { add("loaded"); }
        @Override public void onAdViewAdLoadFailed(Bundle extras, AdError3 error) { add("load failed"); }
        @Override public void onAdViewAdDisplayed(Bundle extras) { add("shown"); }
        @Override public void onAdViewAdDisplayFailed(Bundle extras, AdError3 error) { add("show failed"); }
        @Override public void onAdViewAdClicked(Bundle extras) { add("clicked"); }
        @Override public void onAdViewAdHidden(Bundle extras) { add("closed"); }
        @Override public void onAdViewAdExpanded(MaxAd ad) { add("expanded"); }
        @Override public void onAdViewAdCollapsed(MaxAd ad) { add("collapsed"); }
        @Override public void onLoaded(Bundle extras) { add("loaded"); }
        @Override public void onLoadFailed(Bundle extras, AdError3 error) { add("load failed"); }
        @Override public void onShown(Bundle extras) { add("shown"); }
        @Override public void onShowFailed(Bundle extras, AdError3 error) { add("show failed"); }
        @Override public void onClicked(Bundle extras) { add("clicked"); }
        @Override public void onDismissed(Bundle extras) { add("closed"); }
        @Override public void onNativeAdLoaded(Bundle extras) { add("loaded"); }
        @Override public void onNativeAdLoadFailed(Bundle extras, AdError3 error) { add("load failed"); }
        @Override public void onNativeAdDisplayed(Bundle extras) { add("shown"); }
        @Override public void onNativeAdDisplayFailed(Bundle extras, AdError3 error) { add("show failed"); }
        @Override public void onNativeAdClicked(Bundle extras) { add("clicked"); }
        @Override public void onNativeAdHidden(Bundle extras) { add("closed"); }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A display's stats beacon (StatsReporter) stops at its hidden header name (""), which OkHttp
     * refuses, after the shown callback and the revenue: the looper goes on, as the start's does.
     */
    private static void idleThroughBeacon() {
        assertThrows(IllegalArgumentException.class, MaxAdManagerTest::idle);
        idle();
    }

    /** The waterfall entry of a MAX unit as AdPriceInfo hands it on (every hidden key reads "", so the unit stands under ""). */
    private static BiddingAdWrapper entry(Vendor format, String unit) throws Exception {
        return new TrackingEvent(unit, "", format, "", "", "", 0.0, new JSONObject().put("", unit)).createWrapper(null, null);
    }

    /** AdPriceInfo.fetchToken: the SDK starts with the entry's key. */
    private BiddingAdWrapper initialized(Vendor format, String unit) throws Exception {
        BiddingAdWrapper wrapper = entry(format, unit);
        int[] result = {-1};
        max.initialize(wrapper, app, answer -> result[0] = answer);
        idle();
        assertEquals(1, result[0]);
        activity.setContentView(container);
        return wrapper;
    }

    /** The impression's revenue reached the one revenue sender, which logs it to analytics (every hidden key is "", so it stands alone). */
    private static boolean revenueSent(String unit) {
        String revenue = "=" + new StandInMaxAd(unit, "").getRevenue() + "}";
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.endsWith(revenue + "]"));
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        BiddingAdWrapper wrapper = initialized(Vendor.COMPANION.getVendorB(), "max-interstitial");
        max.loadInterstitial(wrapper, app, events);
        idle();
        max.showInterstitial(wrapper, activity, events);
        idleThroughBeacon();
        max.reportBidLoss(new AdEvent(2.0, null, ""), new Bundle());
        max.destroyAd(wrapper.getResolvedPrice());

        assertEquals(List.of("loaded", "shown", "closed"), events);
        assertTrue(revenueSent("max-interstitial"));
    }

    @Test
    public void rewardedLoadsShowsAndRewards() throws Exception {
        BiddingAdWrapper wrapper = initialized(Vendor.COMPANION.getVendorD(), "max-rewarded");
        max.onAttachedToContext(wrapper, app, events);
        idle();
        max.onAttachedToActivity(wrapper, activity, events);
        idleThroughBeacon();
        max.onCreated(new AdEvent(2.0, null, ""), new Bundle());
        max.destroyAd(wrapper.getResolvedPrice());

        assertEquals(List.of("loaded", "shown", "reward 1", "closed"), events);
        assertTrue(revenueSent("max-rewarded"));
    }

    @Test
    public void bannerLoadsShowsAndFollowsItsContainer() throws Exception {
        BiddingAdWrapper wrapper = initialized(Vendor.COMPANION.getVendorA(), "max-banner");
        max.loadBanner(wrapper, app, events);
        idle();
        max.showBanner(wrapper, activity, events, container);
        idle();
        assertEquals(List.of("loaded", "shown"), events);

        MaxAdView banner = (MaxAdView) container.getChildAt(0);
        container.getViewTreeObserver().dispatchOnDraw();
        container.setVisibility(View.INVISIBLE);
        container.getViewTreeObserver().dispatchOnDraw();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        container.setVisibility(View.VISIBLE);
        container.getViewTreeObserver().dispatchOnDraw();
        assertEquals(View.VISIBLE, banner.getVisibility());

        max.notifyBannerLoss(new AdEvent(2.0, null, ""), new Bundle());
        max.destroyAd(wrapper.getResolvedPrice());
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("loaded", "shown", "closed"), events);
    }

    @Test
    public void appOpenLoadsAndShows() throws Exception {
        BiddingAdWrapper wrapper = initialized(Vendor.COMPANION.getVendorE(), "max-app-open");
        max.loadAd(wrapper, app, events);
        idle();
        max.showAd(wrapper, activity, events);
        idle();
        max.handleAdEvent(new AdEvent(2.0, null, ""));

        assertEquals(List.of("loaded", "shown", "closed"), events);
    }

    @Test
    public void nativeLoadsShowsAndClosesWithItsButton() throws Exception {
        BiddingAdWrapper wrapper = initialized(Vendor.COMPANION.getVendorF(), "max-native");
        max.showInContext(wrapper, app, container, R.layout.native_ad, events);
        idle();
        max.showInActivity(wrapper, activity, events, container);
        idle();
        max.onReady(new AdEvent(2.0, null, ""));
        assertEquals(List.of("loaded", "shown"), events);

        container.findViewById(R.id.abc_nta_close).performClick();
        assertEquals(List.of("loaded", "shown", "closed"), events);
        assertEquals(0, container.getChildCount());
    }

    /** A unit the SDK refuses (an empty id) is one load failure, and then a show failure. */
    @Test
    public void refusedLoadIsALoadFailure() throws Exception {
        BiddingAdWrapper wrapper = initialized(Vendor.COMPANION.getVendorB(), "max-interstitial");
        wrapper = entry(Vendor.COMPANION.getVendorB(), "");
        max.loadInterstitial(wrapper, app, events);
        idle();
        max.showInterstitial(wrapper, activity, events);
        idle();
        assertEquals(List.of("load failed", "show failed"), events);
    }

    /** A rewarded show with no ad loaded is a show failure, not a load failure. */
    @Test
    public void rewardedShowWithoutAdIsAShowFailure() throws Exception {
        BiddingAdWrapper wrapper = initialized(Vendor.COMPANION.getVendorD(), "max-rewarded-unloaded");
        max.onAttachedToActivity(wrapper, activity, events);
        idle();
        assertEquals(List.of("show failed"), events);
    }

    /** destroyAd drops a loaded app-open ad: it can no longer be shown. */
    @Test
    public void destroyedAppOpenAdIsNotShown() throws Exception {
        BiddingAdWrapper wrapper = initialized(Vendor.COMPANION.getVendorE(), "max-app-open-dropped");
        max.loadAd(wrapper, app, events);
        idle();
        max.destroyAd(wrapper.getResolvedPrice());
        max.showAd(wrapper, activity, events);
        idle();
        assertEquals(List.of("loaded", "show failed"), events);
    }
}
