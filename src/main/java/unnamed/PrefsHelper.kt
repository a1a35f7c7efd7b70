/*
 * Wraps reads and writes on a SharedPrefsEditor behind fixed keys from StringFog.decrypt, plus a
 * random sampling check. Numeric getters return 0 when a key is absent. The string helpers build
 * their key by appending the caller's key to a decrypted prefix, and they read an empty string by
 * default.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.Random

object PrefsHelper {
    fun rollSample(): Boolean {
        // nextInt(100) yields 0..99, so roll spans 1..100. Exactly five values pass the <=5 test,
        // about a 5% chance: roll 5 samples and roll 6 does not.
        val roll = Random().nextInt(100) + 1
        val sampled = roll <= 5
        // Logs the roll and the outcome before returning, so each call writes one info entry.
        Logger2.info(StringFog.decrypt(byteArrayOf(),byteArrayOf()), StringFog.decrypt(byteArrayOf(),byteArrayOf()) + roll + "，" + if (sampled) StringFog.decrypt(byteArrayOf(),byteArrayOf()) else StringFog.decrypt(byteArrayOf(),byteArrayOf()))
        return sampled
    }

    fun getCount(prefs: SharedPrefsEditor): Int {
        return prefs.getInt(StringFog.decrypt(byteArrayOf(),byteArrayOf()), 0)
    }

    fun getLong(prefs: SharedPrefsEditor): Long {
        return prefs.getLong(StringFog.decrypt(byteArrayOf(),byteArrayOf()), 0)
    }

    fun putLong(prefs: SharedPrefsEditor, value: Long) {
        prefs.putLong(StringFog.decrypt(byteArrayOf(),byteArrayOf()), value)
    }

    fun getInt(prefs: SharedPrefsEditor): Int {
        return prefs.getInt(StringFog.decrypt(byteArrayOf(),byteArrayOf()), 0)
    }

    fun putInt(prefs: SharedPrefsEditor, value: Int) {
        prefs.putInt(StringFog.decrypt(byteArrayOf(),byteArrayOf()), value)
    }

    fun getTimestamp(prefs: SharedPrefsEditor): Long {
        return prefs.getLong(StringFog.decrypt(byteArrayOf(),byteArrayOf()), 0)
    }
    fun storeInt(prefs: SharedPrefsEditor, value: Int) {
        prefs.putInt(StringFog.decrypt(byteArrayOf(),byteArrayOf()), value)
    }

    fun readStringValue(prefs: SharedPrefsEditor, key: String): String {
        return prefs.getString(StringFog.decrypt(byteArrayOf(),byteArrayOf()) + key, "")!!
    }

    /**
     * The arguments come as value then key, so swapping the two strings still compiles but stores
     * under the wrong key.
     */
    fun saveString(prefs: SharedPrefsEditor, value: String, key: String) {
        prefs.putString(StringFog.decrypt(byteArrayOf(),byteArrayOf()) + key, value)
    }

    fun readKeyedString(prefs: SharedPrefsEditor, key: String): String {
        return prefs.getString(StringFog.decrypt(byteArrayOf(),byteArrayOf()) + key, "")!!
    }

    fun storeString(prefs: SharedPrefsEditor, value: String, key: String) {
        prefs.putString(StringFog.decrypt(byteArrayOf(),byteArrayOf()) + key, value)
    }

    fun writeLong(prefs: SharedPrefsEditor, value: Long) {
        prefs.putLong(StringFog.decrypt(byteArrayOf(),byteArrayOf()), value)
    }
}
