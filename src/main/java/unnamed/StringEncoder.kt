/*
 * Holds fixed per-vendor string lists and a mutable key-to-string map, all in one companion object
 * reached through several type aliases. The two checks compare the vendor string against each
 * Vendor value in turn and consult that vendor's list, returning true on the first hit.
 * isAllowedUrl first requires an exact suffix and then searches for the joined string. The map is
 * filled by putMapping and read by getMapping or encode, which fall back to an empty string.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class StringEncoder {
    companion object AdValidatorCompanion {
        val trustedHosts: List<String> = listOf(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val allowedPaths: List<String> = listOf()
        val trustedPaths: List<String> = listOf()
        val allowedSchemes: List<String> = listOf(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val cdnHosts: List<String> = listOf()
        val allowedHosts: List<String> = listOf()
        val blockedPaths: List<String> = listOf()
        val ignoredHosts: List<String> = listOf()
        val ignoredPaths: List<String> = listOf()
        val trustedSchemes: List<String> = listOf()
        val blockedHosts: List<String> = listOf()

        /**
         * Each vendor maps to one list, and an unknown vendor or a list without the attribute
         * gives false.
         */
        fun isAllowedHost(field: String, attribute: String): Boolean {
            if (field == Vendor.VendorA.value && allowedHosts.contains(attribute)) {
                return true
            }
            if (field == Vendor.VendorE.value && allowedPaths.contains(attribute)) {
                return true
            }
            if (field == Vendor.VendorB.value && blockedHosts.contains(attribute)) {
                return true
            }
            if (field == Vendor.VendorD.value && trustedSchemes.contains(attribute)) {
                return true
            }
            if (field == Vendor.VendorF.value && trustedPaths.contains(attribute)) {
                return true
            }
            if (field == Vendor.VendorC.value && trustedHosts.contains(attribute)) {
                return true
            }
            return false
        }

        /**
         * The lookup key is attribute plus param, so an attribute "ab" is searched as "ab"
         * followed by the accepted suffix; VendorC has no branch here.
         */
        fun isAllowedUrl(field: String, attribute: String, param: String): Boolean {
            // Any suffix other than the expected one is rejected without a lookup.
            if (param != StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                return false
            }
            if (field == Vendor.VendorA.value && blockedPaths.contains(attribute + param)) {
                return true
            }
            if (field == Vendor.VendorE.value && allowedSchemes.contains(attribute + param)) {
                return true
            }
            if (field == Vendor.VendorB.value && cdnHosts.contains(attribute + param)) {
                return true
            }
            if (field == Vendor.VendorD.value && ignoredHosts.contains(attribute + param)) {
                return true
            }
            if (field == Vendor.VendorF.value && ignoredPaths.contains(attribute + param)) {
                return true
            }
            return false
        }

        /**
         * Shared by every caller of the companion; a repeated key overwrites the earlier
         * replacement.
         */
        private val mappings: MutableMap<String, String> = mutableMapOf()

        fun putMapping(varKey: String, replacement: String) {
            mappings[varKey] = replacement
        }

        /**
         * A key that was never put returns an empty string rather than null.
         */
        fun getMapping(varKey: String): String {
            return mappings.getOrElse(varKey) { "" }
        }

        fun encode(varKey: String): String = getMapping(varKey)

    }
}

// The names the adapters and the event bundles use for the load-id mapping above.
typealias WhitelistConfig = StringEncoder.AdValidatorCompanion
/**
 * All four aliases name the same object, so they see the same lists and map.
 */
typealias AdUnitMapper = StringEncoder.AdValidatorCompanion
typealias PlacementMapper = StringEncoder.AdValidatorCompanion
typealias AdValidator = StringEncoder.AdValidatorCompanion
