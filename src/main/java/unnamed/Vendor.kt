/*
 * Wraps a single string `value` and serves it under several property and method names. The
 * companion builds seven shared instances once, from decoded strings, and exposes them under many
 * aliases. `fromName` turns a free-form name into one of those instances and falls back to
 * `vendorG` with an error log. The top-level extensions give getter-style access to the same
 * instances and value.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * Every accessor below returns `value` unchanged, so they are interchangeable.
 */
class Vendor(val value: String) {
    // The callers' names for the format's name.
    val formatName: String get() = value
    val adType: String get() = value
    val networkName: String get() = value
    fun label(): String = value
    fun vendorName(): String = value

    /**
     * Result is `value` with a decoded piece in front and another appended by
     * `StringUtils.appendDecrypted`.
     */
    override fun toString(): String {
        val builder = StringBuilder()
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(value)
        return StringUtils.appendDecrypted(byteArrayOf(), byteArrayOf(), builder)
    }

    companion object COMPANION {
        /**
         * Created once when the companion is first used; every alias below returns one of these
         * seven objects, never a new instance.
         */
        val vendorA = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorB = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorC = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorD = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorE = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorF = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorG = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        // The formats under the names their callers use: rewarded D, interstitial B, banner A,
        // app-open (splash) E, native F; the slots' own names for their formats.
        fun rewarded(): Vendor = vendorD
        fun interstitial(): Vendor = vendorB
        fun banner(): Vendor = vendorA
        fun splash(): Vendor = vendorE
        fun nativeAd(): Vendor = vendorF
        /**
         * `splash()`, `current()`, `current` and `vendor` all return the same `vendorE`.
         */
        fun current(): Vendor = vendorE
        val current: Vendor get() = vendorE
        fun defaultVendor(): Vendor = vendorD
        val defaultConfig: Vendor get() = vendorB
        val DEFAULT: Vendor get() = vendorG
        @JvmField val vendor: Vendor = vendorE
        fun getVendor(): Vendor = vendorA
        val C: Vendor get() = vendorB
        @JvmField val VendorA: Vendor = vendorA
        @JvmField val VendorB: Vendor = vendorB
        @JvmField val VendorC: Vendor = vendorC
        @JvmField val VendorD: Vendor = vendorD
        @JvmField val VendorE: Vendor = vendorE
        @JvmField val VendorF: Vendor = vendorF
        fun fromValue(name: String?): Vendor = fromName(name)

        /**
         * Only the first branch needs a case-insensitive exact match; the rest test for a
         * substring, in order, so the first matching branch wins. A null name fails every branch,
         * because `equals` on a null receiver is false against a non-null string and `?.contains`
         * gives null, so it ends in `else`.
         */
        fun fromName(name: String?): Vendor = when {
            name.equals(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) -> vendorC
            name?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true -> vendorA
            name?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true -> vendorB
            name?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true -> vendorD
            name?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true -> vendorE
            name?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true -> vendorF
            else -> {
                // Unmatched names, null included, are logged with the name embedded, and `vendorG`
                // is returned.
                val builder = StringBuilder()
                AdSdkManager2.Log2.logError(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, name)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
                vendorG
            }
        }
    }
}

// The Java form of the format getters, as Kotlin callers write them.
fun Vendor.COMPANION.getVendorA(): Vendor = vendorA
fun Vendor.COMPANION.getVendorB(): Vendor = vendorB
fun Vendor.COMPANION.getVendorC(): Vendor = vendorC
fun Vendor.COMPANION.getVendorD(): Vendor = vendorD
fun Vendor.COMPANION.getVendorE(): Vendor = vendorE
fun Vendor.COMPANION.getVendorF(): Vendor = vendorF

// The getter form of the format's name, as Kotlin callers write it.
fun Vendor.getValue(): String = value
