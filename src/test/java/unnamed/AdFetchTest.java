package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import java.nio.charset.StandardCharsets;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BackendServer;

/** The ad core's start and the slot-config fetch. */
@RunWith(RobolectricTestRunner.class)
public class AdFetchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The slot controllers reach the ad core by context: it comes up once, on the app key of the bundled config. */
    @Test
    public void adCoreStartsOnTheBundledAppKey() {
        SdkManager2 sdk = SdkManager2.Companion.get(app);

        assertEquals(String.valueOf(JsonConfigLoader.getCount(app)), sdk.getId());
        assertSame(sdk, SdkManager2.Companion.get(app));
        assertEquals(app.getPackageName(), AppInfo.getInstance().getPackageName());
    }

    /** A slot config without its settings, and a waterfall entry without its items, read as defaults and none. */
    @Test
    public void configPartsLeftOutReadAsDefaults() throws Exception {
        assertEquals(Integer.valueOf(999), AdConfig2.Companion.parse(new JSONObject()).getSettings().getWidth());
        assertEquals(0, ParsedResponse.parse("{}").getItems().size());
    }

    /** What the fetch hands its caller. */
    private static final class Answer extends AdFetcher.ResponseHandler<AdConfig2> {
        AdConfig2 config;
        String content;

        Answer(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(AdConfig2 data, String url, String key) {
            config = data;
            content = url;
        }

        @Override
        public void onFailure(String key, AdError2 error) {
        }

        @Override
        public void onStart(Context context, String path) {
        }

        @Override
        public void onFailureDetail(AdError2 error) {
        }
    }

    /**
     * The fetch, as AdLoader and AdCacheManager2.restoreEntries call it, stops at its first stored
     * value: its hidden prefs keys are one key ("") in one file, and the API path it keeps there as
     * text is read back as the day stamp, a long; the request never leaves. Past that its network check
     * asks for a service named "" and its request headers are named "" (which OkHttp refuses), so the
     * test posts the signed body itself and hands the answer to the fetch's callback: the stand-in checks
     * the signature and answers the config, which is parsed and stored under the slot.
     */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void slotConfigFetch() throws Exception {
        BackendServer server = BackendServer.start();
        SdkManager2.Companion.get(app);
        AdRequestInfo request = new AdRequestInfo("app-key", "slot-1", "");
        ConfigEntry api = ConfigEntry.Companion.getDefault();
        int before = server.received().size();

        assertThrows(ClassCastException.class,
                () -> AdFetcher.INSTANCE.fetch(api, request, AdConfig2.class, new Answer(app)));
        assertEquals(before, server.received().size());

        SharedPrefsEditor prefs = SdkInstanceCache.getInstance(app, "");
        RequestSignature signed = new RequestSignature(
                StringCipher.encode(request.toString().getBytes(StandardCharsets.UTF_8)), "device-1");
        signed.sign(System.currentTimeMillis());
        Answer answer = new Answer(app);
        new OkHttpClient().newCall(new Request.Builder().url(server.url()).post(RequestBody.create(signed.toString(), null)).build())
                .enqueue(new FetchCallback((AdFetcher.ResponseHandler) answer, prefs, "slot-1", AdConfig2.class, "", api, request));
        for (int i = 0; i < 250 && answer.config == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(request.toString(), new JSONObject(answer.config.getTitle()).getString("request"));
        assertEquals(answer.content, PrefsHelper.INSTANCE.readStringValue(prefs, "slot-1"));
    }
}
