package unnamed

class AdRequestConfig private constructor(
    private val ms: String,
    private val cam: String,
    private val adg: String,
    private val ads: String
) {
    fun getCam(): String = cam

    fun getMs(): String = ms

    fun getAdg(): String = adg

    fun getAds(): String = ads

    override fun toString(): String {
        return StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) + ms + StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) + cam +
            StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) + adg + StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) + ads + StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
    }

    open class Builder {
        private var ms = ""
        private var cam = ""
        private var adg = ""
        private var ads = ""
        fun withMs(ms: String): Builder {
            this.ms = ms
            return this
        }

        fun withCam(cam: String): Builder {
            this.cam = cam
            return this
        }

        fun withAdg(adg: String): Builder {
            this.adg = adg
            return this
        }

        fun withAds(ads: String): Builder {
            this.ads = ads
            return this
        }

        open fun build(): AdRequestConfig {
            return AdRequestConfig(ms, cam, adg, ads)
        }
    }
}
