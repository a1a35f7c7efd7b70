/*
 * Wraps SharedPreferences, keeping one wrapper per file name in a static map; each wrapper is
 * created on first request and reused afterwards. Blank names map to the file "spUtils". Each
 * getter reads straight from the preferences. Each putX2 method writes one key through its own
 * editor, using commit when commitSync is true and apply otherwise, and each ...Async method calls
 * putX2 with false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

// 对SharedPreferences进行简单封装
@SuppressLint("ApplySharedPref")
public final class SpUtils2 {
    // 多实例
    private static final Map<String, SpUtils2> instances = new HashMap<>();
    private SharedPreferences preferences;

    private SpUtils2(Context context, String spName, int mode) {
        preferences = context.getSharedPreferences(spName, mode);
    }

    /**
     * 获取默认实例
     */
    public static SpUtils2 getDefault(Context context) {
        // The empty name counts as blank, so this resolves to the shared "spUtils" wrapper.
        return SpUtils2.getInstance(context, "", 4);
    }

    /**
     * 获取实例，spName为空则默认实例，可以多个实例
     */
    public static SpUtils2 getInstance(Context context, String spName, int mode) {
        // Null, "" and all-whitespace names such as "  " are normalized first, so they all share
        // the single "spUtils" instance.
        if (isBlank(spName)) {
            spName = "spUtils";
        }
        // Checked once without the lock and again inside it, so two threads asking for the same
        // new name create only one wrapper.
        SpUtils2 spUtils = instances.get(spName);
        if (spUtils == null) {
            synchronized (SpUtils2.class) {
                spUtils = instances.get(spName);
                if (spUtils == null) {
                    // mode only matters on the call that creates the wrapper; later calls for the
                    // same name get the existing instance whatever mode they pass.
                    spUtils = new SpUtils2(context, spName, mode);
                    instances.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    /**
     * 判断是否为空白字符串：null或只含空白字符时返回true
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        // Character.isWhitespace treats spaces, tabs and line breaks as blank, and a zero-length
        // string skips the loop and is treated as blank.
        for (int i = 0, length = str.length(); i < length; i++) {
            char c = str.charAt(i);
            if (!Character.isWhitespace(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取保存的boolean值
     */
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 异步保存boolean值
     */
    public void putBooleanAsync(@NonNull String key, boolean value) {
        this.putBoolean2(key, value, false);
    }

    /**
     * 保存boolean值
     *
     * @param commitSync true 同步保存，false异步
     */
    public void putBoolean2(@NonNull String key, boolean value, boolean commitSync) {
        if (commitSync) {
            // commit writes to disk before returning, and its boolean success result is discarded;
            // apply updates memory at once and writes to disk in the background.
            preferences.edit().putBoolean(key, value).commit();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * 获取保存的int值
     */
    public int getInt(@NonNull String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * 异步保存int值
     */
    public void putIntAsync(@NonNull String key, int value) {
        this.putInt2(key, value, false);
    }

    /**
     * 保存int值
     *
     * @param commitSync true 同步保存，false异步
     */
    public void putInt2(@NonNull String key, int value, boolean commitSync) {
        if (commitSync) {
            preferences.edit().putInt(key, value).commit();
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * 获取保存的 long 值
     */
    public long getLong(@NonNull String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * 异步保存 long 值
     */
    public void putLongAsync(@NonNull String key, long value) {
        this.putLong2(key, value, false);
    }

    /**
     * 保存 long 值
     *
     * @param commitSync true 同步保存，false异步
     */
    public void putLong2(@NonNull String key, long value, boolean commitSync) {
        if (commitSync) {
            preferences.edit().putLong(key, value).commit();
        } else {
            preferences.edit().putLong(key, value).apply();
        }
    }

    /**
     * 获取保存的String值，默认为空字符串
     */
    public String getString(@NonNull String key) {
        // A missing key yields "" here instead of null.
        return this.getStringOrDefault(key, "");
    }

    /**
     * 获取保存的String值
     */
    public String getStringOrDefault(@NonNull String key, String defaultValue) {
        // If the key holds a value of another type, SharedPreferences.getString throws
        // ClassCastException.
        return preferences.getString(key, defaultValue);
    }

    public void putStringAsync(@NonNull String key, String value) {
        this.putString2(key, value, false);
    }

    /**
     * 保存String值
     *
     * @param commitSync true 同步保存，false异步
     */
    public void putString2(@NonNull String key, String value, boolean commitSync) {
        if (commitSync) {
            preferences.edit().putString(key, value).commit();
        } else {
            // With a null value, putString acts like removing the key, so a later getString
            // returns the default.
            preferences.edit().putString(key, value).apply();
        }
    }

}
