/*
 * Answers getString lookups by matching the key against three constant keys and passing the value
 * to the matching builder method of a private JsonResponseBuilder.
 */
package unnamed

import okhttp3.internal.connection.StringFog

class FlowSink : EventListener2 {
    companion object {
        @JvmField
        val FIRST_KEY: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val SECOND_KEY: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val THIRD_KEY: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    private val store = JsonResponseBuilder()

    // Keys are matched ignoring case; unknown keys yield null
    override fun getString(key: String?, id: Int, value: String?): String? {
        return when {
            // A null value is passed on as an empty string.
            key.equals(FIRST_KEY, true) -> store.buildRequestToken(value ?: "")
            key.equals(SECOND_KEY, true) -> store.buildResponse(value ?: "")
            key.equals(THIRD_KEY, true) -> store.buildHeadersResponse(value ?: "")
            else -> null
        }
    }
}
