package unnamed

import android.content.SharedPreferences

// Values are stored under the hashed form of the key.
internal fun <T : Any> SharedPreferences.getPreference(key: String, defaultValue: T?): T {
    val hashedKey = DigestUtils.digest(key)
    return when (defaultValue) {
        is String? -> getString(hashedKey, defaultValue)
        is Int? -> getInt(hashedKey, defaultValue ?: 0)
        is Long? -> getLong(hashedKey, defaultValue ?: 0L)
        is Float? -> getFloat(hashedKey, defaultValue ?: 0.0f)
        is Boolean? -> getBoolean(hashedKey, defaultValue ?: false)
        else -> throw IllegalArgumentException(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
    } as T
}

internal fun SharedPreferences.putPreference(key: String, value: Any?) {
    val hashedKey = DigestUtils.digest(key)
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
