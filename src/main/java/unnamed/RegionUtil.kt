/*
 * Finds an uppercase country code for the device. It tries the SIM country first, then the system
 * locale, then a fixed decoded fallback. It also exposes the current system locale and a
 * main-thread check.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.Locale

object RegionUtil {

    fun getCountryCode(context: Context?): String {
        var countryCode: String? = null
        // If context is null, the cast of null to TelephonyManager throws. That error, like any
        // other here, is caught, and the code moves on to the locale fallback.
        try {
            countryCode = (
                context?.getSystemService(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                    as TelephonyManager
                ).simCountryIso.uppercase(Locale.getDefault())
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
        // Fall back to the system locale when no SIM country is available
        if (TextUtils.isEmpty(countryCode)) {
            // Locale.country can itself be empty, for example for a language-only locale, which is
            // why the next check exists.
            countryCode = locale.country.uppercase(Locale.getDefault())
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }
        // By this point countryCode is normally non-null, so the decoded default returns only if
        // the previous steps produced null.
        return if (countryCode != null) countryCode else StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    val locale: Locale
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and above this takes the first entry of the system resources' locale
                // list, which follows the device setting rather than any app-level default.
                Resources.getSystem().configuration.locales[0]
            } else {
                Locale.getDefault()
            }

    fun isMainThread(): Boolean {
        // Threads without a Looper get null from myLooper, so they report false.
        return Looper.myLooper() == Looper.getMainLooper()
    }
}
