package unnamed

import org.json.JSONObject

/**
 * The bid helper's parsing: a bid request's token, a raw bid answer as URL and signed headers, and
 * the headers carried encrypted in an ad's markup.
 */
object BidResponseParser {
    private val parser = ResponseParser { CryptoUtil.encryptDefault(it) }

    @JvmStatic
    fun parseRequest(raw: String): ApiRequest = parser.parse(raw)

    /** The request's metadata, encrypted with the default key. */
    @JvmStatic
    fun extractToken(raw: String): String = CryptoUtil.encryptDefault(raw)

    /** The headers JSON that adm holds, encrypted with encKey. */
    @JvmStatic
    fun parseHeaders(adm: String, encKey: String): Map<String, String>? {
        val json = CryptoUtil.decrypt(encKey, CryptoUtil.defaultIv, adm)
        if (json.isEmpty()) return null
        val obj = JSONObject(json)
        return obj.keys().asSequence().associateWith { obj.optString(it) }
    }

    /** The signed parameters of a request: the raw answer made of the URL and its parameters. */
    @JvmStatic
    fun parse(url: String, params: String): Map<String, String>? = parser.parse(url + params).headers
}
