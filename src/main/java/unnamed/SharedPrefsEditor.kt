/*
 * Wraps one SharedPreferences file for typed reads and writes, and every put, remove and clear
 * writes to disk synchronously before it returns. A single Editor is created at construction and
 * shared by all writers, so each commit also saves any other edits queued on it. Reads go straight
 * to prefs.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils

import okhttp3.internal.connection.StringFog

class SharedPrefsEditor(context: Context, name: String) {

    /**
     * A name equal to DEFAULT_PREFS_NAME maps to the app's default preferences file. Any other
     * name opens a private file with that name.
     */
    private val prefs: SharedPreferences =
        if (TextUtils.equals(name, DEFAULT_PREFS_NAME))
            PreferenceManager.getDefaultSharedPreferences(context)
        else
            context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private val editor: SharedPreferences.Editor = prefs.edit()

    fun putLong(key: String?, value: Long) {
        editor.putLong(key, value)
        commit()
    }

    fun getLong(key: String?, defValue: Long): Long = prefs.getLong(key, defValue)

    fun putInt(key: String?, value: Int) {
        editor.putInt(key, value)
        commit()
    }

    fun getInt(key: String?, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putString(key: String?, value: String) {
        editor.putString(key, value)
        commit()
    }

    fun contains(key: String?): Boolean = prefs.contains(key)

    fun getString(key: String?, defValue: String): String = prefs.getString(key, defValue) ?: ""

    fun remove(key: String?) {
        editor.remove(key)
        commit()
    }

    fun clear() {
        editor.clear()
        commit()
    }

    fun commit(): Boolean {
        editor.commit()
        return true
    }

    companion object {
        private val DEFAULT_PREFS_NAME = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }
}
