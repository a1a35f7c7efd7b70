package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class Vendor(val value: String) {
    override fun toString(): String {
        val builder = StringBuilder()
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(value)
        return StringUtils.appendDecrypted(byteArrayOf(), byteArrayOf(), builder)
    }

    companion object {
        val vendorA = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorB = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorC = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorD = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorE = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorF = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val vendorG = Vendor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        fun fromName(name: String?): Vendor = when {
            name.equals(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) -> vendorC
            name?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true -> vendorA
            name?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true -> vendorB
            name?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true -> vendorD
            name?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true -> vendorE
            name?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true -> vendorF
            else -> {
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
