/*
 * Immutable configuration of app id, region, version code and debug flag, created only through the
 * nested builder since the constructor is private.
 */
package unnamed

class SdkConfig2 private constructor(
        val appId: String,
        val region: String,
        val versionCode: Int,
        val debugMode: Boolean
) {

    /**
     * Setters store one value and return this builder for chaining; build reads the current
     * values, so unset fields stay zero, false or empty.
     */
    class SdkConfigBuilder {
        private var versionCode: Int = 0
        private var debugMode = false
        private var appId = ""
        private var region = ""

        fun setVersionCode(versionCode: Int): SdkConfigBuilder {
            this.versionCode = versionCode
            return this
        }

        fun build(): SdkConfig2 {
            return SdkConfig2(appId, region, versionCode, debugMode)
        }

        fun setDebugMode(debugMode: Boolean): SdkConfigBuilder {
            this.debugMode = debugMode
            return this
        }

        fun setRegion(region: String): SdkConfigBuilder {
            this.region = region
            return this
        }

        fun setAppId(appId: String): SdkConfigBuilder {
            this.appId = appId
            return this
        }
    }
}
