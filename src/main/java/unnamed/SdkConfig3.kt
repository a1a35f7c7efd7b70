/*
 * An immutable pair of a debug flag and a code string, made through RequestBuilder and read back
 * by isDebug and id.
 */
package unnamed

/** The attribution reporting's settings: debug logging and the app's code. */
class SdkConfig3 private constructor(private val enabled: Boolean, private val code: String) {
    fun isDebug(): Boolean = enabled

    fun id(): String = code

    /**
     * Built with withEnabled(true) and withCode("abc"), this gives "true,abc".
     */
    override fun toString(): String = "$enabled,$code"

    class RequestBuilder {
        private var enabled = false
        private var code = ""

        fun withEnabled(enabled: Boolean): RequestBuilder {
            this.enabled = enabled
            return this
        }

        fun withCode(code: String): RequestBuilder {
            this.code = code
            return this
        }

        /**
         * Copies the current values, so later builder changes don't alter this instance; unset
         * fields stay false and "".
         */
        fun build(): SdkConfig3 = SdkConfig3(enabled, code)
    }
}
