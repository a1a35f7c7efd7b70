package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Test helper for the network adapters: the slot side of AdPriceInfo (the AdBridge its handler hands
 * each ad event to), recording the events under what the handler means by them, and the way a
 * waterfall entry reaches an adapter through AdPriceInfo.
 */
class RecordingBridge implements AdBridge {
    final List<String> events = new ArrayList<>();
    final List<Bundle> extras = new ArrayList<>();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the adapter (AdPriceInfo.fetchToken: its init) and loads one ad of the given format for
     * the unit, as AdPriceInfo does; the unit id is the entry's id and the id the adapter loads.
     * The loaded ad reaches AdPriceInfo's handler, which caches it and tells the bridge.
     */
    AdPriceInfo load(BaseAdManager adapter, Vendor format, String unit, Context context, int[] initResult) throws Exception {
        TrackingEvent entry = new TrackingEvent(unit, "", format, unit, "", "", 0.0, new JSONObject().put("", unit));
        AdData2 request = new AdData2();
        request.setAdUnitId(unit);
        AdPriceInfo info = new AdPriceInfo(request, entry, adapter);
        info.fetchToken("", context, result -> initResult[0] = result);
        idle();
        info.prepare(context, null, 0, this);
        idle();
        assertTrue("cached " + unit, AdCacheManager3.INSTANCE.hasAnyAds(unit));
        return info;
    }

    private void add(String event, Bundle bundle) {
        events.add(event);
        extras.add(bundle);
    }

    @Override
    public void showBannerAd(String adUnitId, Bundle options, AdData2 callback) {
        add("loaded", options);
    }

    @Override
    public void loadNativeAd(String adUnitId, Bundle options, AdData2 callback, AdError2 failureCallback) {
        add("load failed", options);
    }

    @Override
    public void showRewardedAd(String adUnitId, Bundle options, AdData2 callback, AdEvent failureCallback) {
        add("shown", options);
    }

    @Override
    public void loadRewardedAd(String adUnitId, Bundle options, AdData2 callback, AdError2 failureCallback) {
        add("show failed", options);
    }

    @Override
    public void loadInterstitialAd(String adUnitId, Bundle options, AdData2 callback, EarnedReward failureCallback) {
        add("reward " + failureCallback.getAmount(), options);
    }

    @Override
    public void showInterstitialAd(String adUnitId, Bundle options, AdData2 callback) {
        add("clicked", options);
    }

    @Override
    public void loadBannerAd(String adUnitId, Bundle options, AdData2 callback) {
        add("closed", options);
    }

    @Override
    public void setListener(String adUnitId, AdData2 callback) {
        add("dismissed", null);
    }

    @Override
    public void registerCallback(AdData2 callback) {
    }

    @Override
    public void destroy() {
    }
}
