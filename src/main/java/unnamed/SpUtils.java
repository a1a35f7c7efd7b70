package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ApplySharedPref")
public final class SpUtils {
    private static final Map<String, SpUtils> instances = new HashMap<String, SpUtils>();

    public static SpUtils getInstance(String spName, final int mode) {
        if (isBlank(spName)) {
            spName = "spUtils";
        }
        SpUtils sp = instances.get(spName);
        if (sp == null) {
            synchronized (SpUtils.class) {
                sp = instances.get(spName);
                if (sp == null) {
                    sp = new SpUtils(spName, mode);
                    instances.put(spName, sp);
                }
            }
        }
        return sp;
    }

    public static SpUtils getNamedInstance(final String spName){
        return getInstance(spName, Context.MODE_PRIVATE);
    }
    private SpUtils(final String spName, final int mode) {
        SharedPreferences sp = Utils.getApp().getSharedPreferences(spName, mode);
        prefs = sp;
    }

    private SharedPreferences prefs;

    private static boolean isBlank(final String s) {
        if (s == null) return true;
        int len = s.length();
        char c;
        for (int i = 0; i < len; ++i) {
            c = s.charAt(i);
            if (!Character.isWhitespace(c)) return false;
        }
        return true;
    }

    /**
     * Remove the value specified by key.
     *
     * @param key    The key for value.
     * @param commit True to use {@linkplain SharedPreferences.Editor#commit()}, false to use {@linkplain SharedPreferences.Editor#apply()}.
     */
    public void remove2(@NonNull String key, boolean commit) {
        if (commit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    /**
     * Get string value with an empty default value.
     *
     * @param key The key for value.
     * @return The value of the provided key.
     */
    public String getString(@NonNull String key) {
        return getStringWithDefault(key, "");
    }

    /**
     * Get string value with specified default value.
     *
     * @param key          The key for value.
     * @param defaultValue The value returned if there is no value for the key.
     * @return The value of the provided key.
     */
    public String getStringWithDefault(@NonNull String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Remove the value specified by key asynchronously.
     *
     * @param key The key for value.
     */
    public void removeAsync(@NonNull String key) {
        remove2(key, false);
    }
}
