package unnamed

/**
 * The hosts of the slot-config API: the default one and the two a failed request falls back to.
 * Each is the backend setting, the system property `backend.url`.
 */
class HostConfig private constructor() {
    fun getDefaultHost(): String = System.getProperty(BACKEND_URL, "")

    fun getFallbackHost(): String = getDefaultHost()

    fun getAlternateHost(): String = getDefaultHost()

    companion object {
        const val BACKEND_URL = "backend.url"
        private val holder by lazy { HostConfig() }

        @JvmStatic
        fun getInstance(): HostConfig = holder
    }
}
