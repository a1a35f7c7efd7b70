/*
 * Holds four string values for an ad request, created only through the nested Builder because the
 * constructor is private. Each Builder setter stores one value and returns the same Builder so
 * calls chain, and build copies the current values into a new config. The getters map adUnitId to
 * ms, placement to cam, tag to adg and extra to ads.
 */
package unnamed

class AdRequestConfig private constructor(
    private val ms: String,
    private val cam: String,
    private val adg: String,
    private val ads: String
) {
    val placement: String get() = cam

    val adUnitId: String get() = ms

    val tag: String get() = adg

    val extra: String get() = ads

    override fun toString(): String {
        // Joins the values in constructor order ms, cam, adg, ads, with strings from
        // StringDecoder.decrypt placed between them.
        return StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) + ms + StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) + cam +
            StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) + adg + StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) + ads + StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
    }

    open class Builder {
        private var ms = ""
        private var cam = ""
        private var adg = ""
        private var ads = ""
        fun withAdUnitId(ms: String): Builder {
            this.ms = ms
            return this
        }

        fun withPlacement(cam: String): Builder {
            this.cam = cam
            return this
        }

        fun withTag(adg: String): Builder {
            this.adg = adg
            return this
        }

        fun withExtra(ads: String): Builder {
            this.ads = ads
            return this
        }

        /**
         * Any value never set stays an empty string, and each call returns a new instance with the
         * values held at that moment.
         */
        open fun build(): AdRequestConfig {
            return AdRequestConfig(ms, cam, adg, ads)
        }
    }
}
