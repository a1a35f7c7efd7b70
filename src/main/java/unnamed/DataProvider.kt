package unnamed

/** What the attribution reporting asks of the app. */
interface DataProvider {
    fun sendReport(url: String, params: HashMap<String, String>)

    fun getUserAgent(): String

    fun getToken(): String
}
