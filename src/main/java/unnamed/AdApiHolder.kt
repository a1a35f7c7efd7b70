package unnamed

import okhttp3.Call

/** The slot-config API: its base URL, which a failed request moves to another host, and its POST calls (HttpClientHolder's). */
class AdApiHolder private constructor() {
    private var baseUrl: String = HostConfig.getInstance().getDefaultHost()

    fun getBaseUrl(): String = baseUrl

    fun setBaseUrl(url: String) {
        baseUrl = url
    }

    fun buildCall(
        headerToken: String,
        timestampHeader: String,
        encryptedBody: String,
        url: String,
        sign: String,
        extra: Map<String, String>?,
    ): Call = HttpClientHolder.instance.buildCall(headerToken, timestampHeader, encryptedBody, url, sign, extra)

    companion object {
        private val holder by lazy { AdApiHolder() }

        @JvmStatic
        fun getInstance(): AdApiHolder = holder
    }
}
