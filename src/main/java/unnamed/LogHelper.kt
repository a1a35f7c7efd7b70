/*
 * Wraps Logger2 with four level methods. Each one passes the message through an unchanged string
 * step and uses defaultTag when no tag is given.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

object LogHelper {
    val defaultTag = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    val infoTag = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    val warnTag = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    val errorTag = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    fun normalizeKey(value: String): String = value

    fun identity(value: String): String = value

    /**
     * The default applies only when the tag argument is omitted. An explicit null reaches Logger2
     * as null.
     */
    fun error(message: String, tag: String? = defaultTag) {
        Logger2.error(tag, normalizeKey(message))
    }

    fun debug(message: String, tag: String? = defaultTag) {
        Logger2.debug(tag, identity(message))
    }
    fun info(message: String, tag: String? = defaultTag) {
        Logger2.info(tag, identity(message))
    }
    fun warn(message: String, tag: String? = defaultTag) {
        Logger2.warn(tag, identity(message))
    }
}
