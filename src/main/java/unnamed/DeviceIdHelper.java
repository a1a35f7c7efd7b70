/*
 * Finds or creates a lasting device identifier and, apart from that, caches an advertising
 * identifier. getDeviceId checks preferences first, moving any older entry out of the default
 * store. Next it reads a file under the app's OBB directory, and as a last resort it makes a
 * random UUID. The found id goes back into preferences, and the file is written only when it is
 * empty. The advertising path (fetchDeviceId, resolveId, getDeviceIdSync) serves a value from
 * preferences at once, or else fetches it on AsyncExecutor and saves it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.util.UUID;

import okhttp3.internal.connection.StringFog;

public class DeviceIdHelper {
    private static final String ID_FILE_NAME = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ID_KEY = StringFog.decrypt(new byte[]{},
            new byte[]{});

    /**
     * Set by the first getPrefs call and reused for all later contexts.
     */
    private static SharedPrefsEditor cachedStore;
    private static final String ID_DIR_NAME = StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static final String UUID_KEY = StringFog.decrypt(new byte[]{}, new byte[]{});

    public interface DeviceIdCallback {
        void onIdResolved(String deviceId);
    }

    // Moves an id found in the default store into this helper's store.
    private static String getStoredIdFromPrefs(Context context) {
        // Entries are checked under two keys in turn, and the first non-empty one wins.
        SharedPrefsEditor defaultStore = SdkInstanceCache.getDefaultInstance(context);
        SharedPrefsEditor currentStore = getPrefs(context);
        String id = defaultStore.getString(StringFog.decrypt(new byte[]{},
                new byte[]{}), "");
        if (!TextUtils.isEmpty(id)) {
            currentStore.putString(StringFog.decrypt(new byte[]{},
                    new byte[]{}), id);
            // Removing the moved entry means the copy runs at most once per key, and later calls
            // fall through to the helper's own store.
            defaultStore.remove(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            return id;
        }
        String id2 = defaultStore.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(id2)) {
            currentStore.putString(StringFog.decrypt(new byte[]{},
                    new byte[]{}), id2);
            defaultStore.remove(StringFog.decrypt(new byte[]{}, new byte[]{}));
            return id2;
        }
        return getPrefs(context).getString(StringFog.decrypt(new byte[]{},
                new byte[]{}), "");
    }

    private static SharedPrefsEditor getPrefs(Context context) {
        // Unlike the default store, this one is fetched once and then kept for the life of the
        // process.
        if (cachedStore != null) {
            return cachedStore;
        }
        SharedPrefsEditor prefs = SdkInstanceCache.getInstance(context, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        cachedStore = prefs;
        return prefs;
    }

    public static String getDeviceId(Context context) {
        // Order: preferences, then the id file, then a new UUID; each later step runs only when
        // the earlier one gave an empty string.
        String id = getStoredIdFromPrefs(context);
        if (TextUtils.isEmpty(id)) {
            String idDir = getIdDirectory(context);
            StreamReader.ensureDirectory(idDir);
            id = StreamReader.readText(idDir + File.separator + DigestUtils.digest(ID_FILE_NAME));
            if (!TextUtils.isEmpty(id)) {
                persistId(context, id);
            } else {
                // A new id goes to preferences only, and the file is filled on a later call that
                // finds the id in preferences.
                id = UUID.randomUUID().toString();
                persistId(context, id);
            }
        } else {
            // Copies a preference-held id to the file so it can be recovered after preferences are
            // cleared.
            writeIdFile(context, id);
        }
        return id;
    }

    public static void saveId(Context context, String resultId) {
        getPrefs(context).putString(StringFog.decrypt(new byte[]{},
                new byte[]{}), resultId);
    }

    public static void fetchDeviceId(Context context, DeviceIdCallback callback) {
        String id = loadStoredId(context);
        // A stored empty string counts as missing here, so the lookup runs again in the
        // background.
        if (TextUtils.isEmpty(id)) {
            AsyncExecutor.run(() -> notifyResolvedId(context, callback));
        } else if (callback != null) {
            // With a cached value, the callback runs on the calling thread before this method
            // returns.
            callback.onIdResolved(id);
        }
    }

    public static String resolveId(Context context) {
        String id = loadStoredId(context);
        // Only an absent key (null) starts a fetch; a stored "" is returned as is.
        if (id == null) {
            String advertisingId = fetchAdvertisingId(context);
            id = advertisingId;
            // Even a "" from a failed fetch is saved, so later loadStoredId calls see the key and
            // resolveId does not fetch again.
            saveId(context, advertisingId);
        }
        return id;
    }

    public static String loadStoredId(Context context) {
        SharedPrefsEditor prefs = getPrefs(context);
        // Absent and empty are kept apart: an absent key gives null and a stored empty value gives
        // "".
        if (!prefs.contains(StringFog.decrypt(new byte[]{},
                new byte[]{}))) {
            return null;
        }
        return prefs.getString(StringFog.decrypt(new byte[]{},
                new byte[]{}), "");
    }

    private static String fetchAdvertisingId(Context context) {
        String id = "";
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // A null Info or null id leaves the result as "".
            if (!(adInfo == null || adInfo.getId() == null)) {
                id = adInfo.getId();
            }
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    private static void writeIdFile(Context context, String id) {
        String idDir = getIdDirectory(context);
        StreamReader.ensureDirectory(idDir);
        String idFilePath = idDir + File.separator + DigestUtils.digest(ID_FILE_NAME);
        // Writes only into an empty or unreadable file, so an id already on disk is never
        // overwritten.
        if (TextUtils.isEmpty(StreamReader.readText(idFilePath))) {
            StreamReader.writeText(id, idFilePath);
        }
    }

    private static void notifyResolvedId(Context context, DeviceIdCallback callback) {
        String id = resolveId(context);
        if (callback != null) {
            callback.onIdResolved(id);
        }
    }

    @TargetApi(11)
    private static String getIdDirectory(Context context) {
        // Lives in the app's OBB directory rather than in preferences, so it is kept apart from
        // the preference stores.
        return context.getApplicationContext().getObbDir() + File.separator + ID_DIR_NAME;
    }

    private static void resolveIdAsync(Context context) {
        resolveId(context);
    }

    public static String getDeviceIdSync(Context context) {
        String id = loadStoredId(context);
        // When nothing is stored it returns "" at once and resolves in the background, so a later
        // call can find the value.
        if (TextUtils.isEmpty(id)) {
            AsyncExecutor.run(() -> resolveIdAsync(context));
            if (TextUtils.isEmpty(id)) {
                id = "";
            }
        }
        return id;
    }

    private static void persistId(Context context, String id) {
        getPrefs(context).putString(StringFog.decrypt(new byte[]{},
                new byte[]{}), id);
    }

    /** The name of the mobile network operator, "" when there is none. */
    public static String getCarrierName(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null || telephony.getNetworkOperatorName() == null ? "" : telephony.getNetworkOperatorName();
    }
}
