/*
 * Adds typed get and put extensions on SharedPreferences, and both run the plain key through
 * DigestUtils.digest, so a read finds what a write stored under the same key. Only String, Int,
 * Long, Float and Boolean are handled, and other types throw IllegalArgumentException.
 */
package unnamed

import android.content.SharedPreferences

// Values are stored under the hashed form of the key.
internal inline fun <reified T : Any> SharedPreferences.getPreference(key: String, defaultValue: T?): T {
    val hashedKey = DigestUtils.digest(key)
    return when (T::class) {
        String::class -> getString(hashedKey, defaultValue as String?)
        // For Int, Long, Float and Boolean a null default falls back to 0, 0L, 0.0f or false,
        // while a String default is passed through as given.
        Int::class -> getInt(hashedKey, defaultValue as Int? ?: 0)
        Long::class -> getLong(hashedKey, defaultValue as Long? ?: 0L)
        Float::class -> getFloat(hashedKey, defaultValue as Float? ?: 0.0f)
        Boolean::class -> getBoolean(hashedKey, defaultValue as Boolean? ?: false)
        else -> throw IllegalArgumentException(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
    } as T
}

internal fun SharedPreferences.putPreference(key: String, value: Any?) {
    val hashedKey = DigestUtils.digest(key)
    // An unsupported type throws before the editor's apply(), so nothing is written.
    edit().apply {
        when (value) {
            is String -> putString(hashedKey, value)
            is Int -> putInt(hashedKey, value)
            is Long -> putLong(hashedKey, value)
            is Float -> putFloat(hashedKey, value)
            is Boolean -> putBoolean(hashedKey, value)
            else -> throw IllegalArgumentException(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }.apply()
}
