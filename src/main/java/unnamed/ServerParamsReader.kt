package unnamed

import android.os.Bundle

/** Reads a text value from an ad's server parameters. */
object ServerParamsReader {
    /** One reader under the four names its callers use. */
    object ServerParamHelper {
        @JvmStatic
        fun readParam(key: String, params: Bundle?): String? = params?.get(key)?.toString()

        @JvmStatic
        fun getServerParam(key: String, params: Bundle?): String? = readParam(key, params)

        @JvmStatic
        fun readString(key: String, params: Bundle?): String? = readParam(key, params)

        @JvmStatic
        fun getString(key: String, params: Bundle?): String? = readParam(key, params)
    }
}

/** The reader as the MAX adapter names it. */
typealias ServerParamHelper = ServerParamsReader.ServerParamHelper
