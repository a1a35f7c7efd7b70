/*
 * Holds string constants and the Callback2 completion interface; KeyHolder reads its value once
 * from StringTable when the object initializes, and value returns that cached string.
 */
package unnamed

import okhttp3.internal.connection.StringFog

interface ConstantsHolder {
    object KeyHolder {
        @JvmField
        val name: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        private val cachedValue: String = StringTable.getEntry06()

        val value: String get() = cachedValue
    }

    companion object {
        @JvmField
        val keyHolder: KeyHolder = KeyHolder
        @JvmField
        val channelKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    interface Callback2 {
        fun onComplete()
    }

}
