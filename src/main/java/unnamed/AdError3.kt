/*
 * An error value that extends AdError2 with an optional sub-code and sub-message, plus a companion
 * holding prebuilt errors with fixed negative codes. Only the four-argument constructor can set
 * the sub fields, so every prebuilt error keeps them null. Getters hand out those shared
 * instances, and toString joins the codes and messages into one text.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdError3(code: Int, message: String) : AdError2(code, message) {

    /**
     * Stays null unless the four-argument constructor is used; the private setter keeps it fixed
     * after construction.
     */
    var subCode: Int? = null
        private set
    var subMessage: String? = null
        private set

    /**
     * Runs the primary constructor first and then fills the sub fields; it is the only path that
     * sets them.
     */
    constructor(code: Int, message: String, subCode: Int, subMessage: String) : this(code, message) {
        this.subCode = subCode
        this.subMessage = subMessage
    }

    override fun toString(): String {
        // Joins decoded label pieces with the field values and ends with a closing brace; a null
        // sub-code or sub-message prints as the text null, as Kotlin string concatenation does.
        return StringFog.decrypt(byteArrayOf(), byteArrayOf()) + errorCode + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + subCode + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + subMessage + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + '}'.toString()
    }

    companion object {
        /**
         * Each is built once with the companion through the two-argument constructor, so none
         * carries sub fields. Codes repeat: -10013 twice, -10014 twice and -10015 three times, so
         * a code alone does not tell these instances apart.
         */
        private val ERROR_10001 = AdError3(-10001, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10002 = AdError3(-10002, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10003 = AdError3(-10003, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10004 = AdError3(-10004, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10005 = AdError3(-10005, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10006 = AdError3(-10006, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10007 = AdError3(-10007, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10013_A = AdError3(-10013, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10014_A = AdError3(-10014, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10015_A = AdError3(-10015, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10013_B = AdError3(-10013, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10008 = AdError3(-10008, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10009 = AdError3(-10009, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10010 = AdError3(-10010, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10011 = AdError3(-10011, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10012 = AdError3(-10012, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10015_B = AdError3(-10015, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10015_C = AdError3(-10015, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val ERROR_10014_B = AdError3(-10014, StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        /**
         * Each getter returns the same stored instance on every call, so all callers share one
         * object per error.
         */
        val error10005: AdError3
            get() = ERROR_10005
        val error10004: AdError3
            get() = ERROR_10004
        val error10010: AdError3
            get() = ERROR_10010
        val error10014_B: AdError3
            get() = ERROR_10014_B
        val error10002: AdError3
            get() = ERROR_10002
        val error10011: AdError3
            get() = ERROR_10011
        val error10015_C: AdError3
            get() = ERROR_10015_C
        val error10014_A: AdError3
            get() = ERROR_10014_A
        val error10006: AdError3
            get() = ERROR_10006
        val error10015_B: AdError3
            get() = ERROR_10015_B
        val error10008: AdError3
            get() = ERROR_10008
        val error10007: AdError3
            get() = ERROR_10007
        val error10001: AdError3
            get() = ERROR_10001
        val error10009: AdError3
            get() = ERROR_10009
        val error10003: AdError3
            get() = ERROR_10003
        val error10012: AdError3
            get() = ERROR_10012
        val error10015_A: AdError3
            get() = ERROR_10015_A
        val error10013_A: AdError3
            get() = ERROR_10013_A
    }
}
