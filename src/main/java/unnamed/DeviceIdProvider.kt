package unnamed

import android.content.Context
import java.util.Random
import okhttp3.internal.connection.StringFog

class DeviceIdProvider(context: Context) {
	private val prefs: SharedPrefsEditor = SdkInstanceCache.getDefaultInstance(context)
	private val deviceId: String
	private var optedOut: Boolean = false

	init {
		var guid = prefs.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")

		// First run: pick an entry at random and remember it
		if (guid.isEmpty()) {
			val rand = Random()
			val index = rand.nextInt(AppConstants.allowedHosts.size)
			guid = AppConstants.allowedHosts[index]
			Logger2.info(
				PerformanceMonitor.LABEL,
				StringFog.decrypt(byteArrayOf(), byteArrayOf()) + index + StringFog.decrypt(
					byteArrayOf(),
					byteArrayOf()
				) + guid
			)
			prefs.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), guid)
		} else {
			Logger2.info(
				PerformanceMonitor.LABEL,
				StringFog.decrypt(byteArrayOf(), byteArrayOf()) + guid
			)
		}

		deviceId = JsonConfigLoader.getCode(context) + guid
	}

	val trackingId: String
		get() = optStatus + deviceId

	val optStatus: String
		get() = if (!optedOut) {
			StringFog.decrypt(byteArrayOf(), byteArrayOf())
		} else StringFog.decrypt(byteArrayOf(), byteArrayOf())

	fun optOut() {
		this.optedOut = true
	}
}
