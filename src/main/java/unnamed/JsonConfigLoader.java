/*
 * Loads JSON config objects from app raw resources and assets and caches each parsed object in a
 * static map. The map is keyed by the raw id as text or by resource or asset name. loadConfig
 * tries the cache, a raw resource by id, a raw resource found by name, then an asset by name, and
 * the first non-null result wins. The accessors read the default config through loadDefault and
 * remember the first non-empty or non-zero value. Text that is not valid JSON gets one pass
 * through JsonRepair before parsing gives up.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.internal.connection.R;
import okhttp3.internal.connection.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigLoader {
    private static final String suffixKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String versionKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String codeKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String tokenKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String regionKey = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * A single cache shared by all loaders, so one config can sit under both its id text and its
     * name. Entries are only added, never removed.
     */
    private static HashMap<String, JSONObject> cache = new HashMap<>(20);
    /**
     * An empty string or zero in these fields means "not loaded yet". A config whose real value is
     * empty or zero is therefore reread from the loaders on each call.
     */
    private static String cachedCode = "";
    private static String cachedRegion = "";
    private static int cachedVersion = 0;
    private static int cachedCount = 0;

    /**
     * Returns null only when every source fails. Synchronized on the class, so concurrent
     * loadConfig calls see one cache state.
     */
    public static synchronized JSONObject loadConfig(Context context, int rawId, int resId) {
        // 先从缓存中获取
        JSONObject config = cache.get(rawId + "");
        if (config != null) {
            return config;
        }

        // 根据配置名从缓存中获取
        String configName = context.getResources().getString(resId);
        if (!TextUtils.isEmpty(configName)) {
            config = cache.get(configName);
            if (config != null) {
                return config;
            }
        }

        // 从 raw 资源加载
        config = loadFromRaw(context, rawId);
        if (config != null) {
            return config;
        }

        // 从配置名的 raw 资源中加载
        config = loadByResourceName(context, configName);
        if (config != null) {
            return config;
        }

        // 从 asset 资源中加载
        config = loadFromAssets(context, configName);
        if (config != null) {
            return config;
        }
        return null;
    }

    @Nullable
    public static JSONObject loadByResourceName(Context context, String rawName) {
        // A result of 0 is treated as not found. The name is then retried once with suffixKey
        // appended before giving up.
        int resId = ResourceUtils.getResourceId(context, rawName, 10);
        if (resId == 0) {
            rawName += suffixKey;
            resId = ResourceUtils.getResourceId(context, rawName, 10);
            if (resId == 0) {
                return null;
            }
        }

        JSONObject config = loadFromRaw(context, resId);
        if (config != null) {
            // Cached under the name that actually matched, which includes the suffix when the
            // retry succeeded. loadFromRaw has already cached it under the id text too.
            cache.put(rawName, config);
        }
        return config;
    }

    @Nullable
    public static JSONObject loadFromAssets(Context context, String rawName) {
        // The cache is checked by name first, so a raw config already cached under this name is
        // returned instead of reading the asset.
        JSONObject config = cache.get(rawName);
        if (config != null) {
            return config;
        } else {
            try {
                // AssetManager.open throws IOException for a missing asset. That exception, and
                // any other here, makes the method return null.
                config = parseJson(context.getAssets().open(rawName));
            } catch (Exception ignored) {
                return null;
            }

            if (config != null) {
                cache.put(rawName, config);
            }
            return config;
        }
    }

    @Nullable
    public static JSONObject loadFromRaw(Context context, int rawId) {
        // Android never assigns resource id 0, so 0 returns at once without touching the cache.
        if (rawId == 0) {
            return null;
        }

        String key = rawId + "";
        JSONObject config = cache.get(key);

        // 从缓存中拿
        if (config != null) {
            return config;
        }

        try {
            // 尝试加载 raw 下面的资源，有可能不存在
            InputStream inputStream = context.getResources().openRawResource(rawId);
            config = parseJson(inputStream);
            if (config != null) {
                cache.put(key, config);
            }
            return config;
        } catch (Exception e) {
            // A missing raw resource lands here with config still null, so the caller moves on to
            // the next source.
            return config;
        }
    }

    public static String getRegion(Context context) {
        if (!TextUtils.isEmpty(cachedRegion)) {
            return cachedRegion;
        } else {
            JSONObject config = loadDefault(context);
            String cachedRegion_ = "";
            if (config != null) {
                cachedRegion_ = config.optString(regionKey, "");
            }

            // Stores the value even when it is empty. Because empty means "not loaded", a config
            // with no region is reread on every call.
            if (TextUtils.isEmpty(cachedRegion)) {
                cachedRegion = cachedRegion_;
            }
            return cachedRegion_;
        }
    }

    private synchronized static JSONObject parseJson(InputStream inputStream) {
        JSONObject config = null;
        try {
            // Empty text gives null rather than a parse exception.
            String jsonString = StreamReader.readString(inputStream, "");
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }

            try {
                config = new JSONObject(jsonString);
            } catch (JSONException e) {
                // Invalid JSON gets exactly one repair attempt. If that also fails, the error is
                // printed and null is returned.
                String repairString = JsonRepair.repair(jsonString);

                try {
                    config = new JSONObject(repairString);
                } catch (JSONException ee) {
                    ee.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static int getVersion(Context context) {
        // Only a non-zero value is stored below. A missing key, which optInt reads as 0, leaves
        // the cache unset and is reread next time.
        if (cachedVersion != 0) {
            return cachedVersion;
        } else {
            JSONObject config = loadDefault(context);
            int cachedVersion_ = 0;
            if (config != null) {
                cachedVersion_ = config.optInt(versionKey);
            }

            if (cachedVersion_ != 0) {
                cachedVersion = cachedVersion_;
            }
            return cachedVersion_;
        }
    }

    public static String getCode(Context context) {
        if (!TextUtils.isEmpty(cachedCode)) {
            return cachedCode;
        } else {
            JSONObject config = loadDefault(context);
            String cachedCode_ = "";
            if (config != null) {
                cachedCode_ = config.optString(tokenKey, "");
            }

            if (TextUtils.isEmpty(cachedCode)) {
                cachedCode = cachedCode_;
            }
            return cachedCode_;
        }
    }

    /**
     * Follows the same rule as getVersion: zero is never cached, so it triggers a reload on each
     * call.
     */
    public static int getCount(Context context) {
        if (cachedCount != 0) {
            return cachedCount;
        } else {
            JSONObject config = loadDefault(context);
            int cachedCount_ = 0;
            if (config != null) {
                cachedCount_ = config.optInt(codeKey);
            }

            if (cachedCount_ != 0) {
                cachedCount = cachedCount_;
            }
            return cachedCount_;
        }
    }

    private static JSONObject loadDefault(Context context) {
        // The default config comes from the raw resource abc_mmc. The string resource abc_mmc
        // supplies the name for the name-based and asset fallbacks.
        return loadConfig(context, R.raw.abc_mmc, R.string.abc_mmc);
    }

    public static JSONObject getConfig(Context context) {
        return loadDefault(context);
    }
}
