package unnamed

import android.content.Context
import okhttp3.internal.connection.StringFog

object ReportUploader {
	private val TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())

	/**
	 * Initializes the SDK manager with a config built from the context
	 * and the callbacks used for reporting.
	 *
	 * @param context The context used for initialization and callback handling.
	 */
	fun uploadReport(context: Context) {
		val config = SdkConfig3.RequestBuilder()
			.withEnabled(Logger2.isEnabled())
			.withCode(JsonConfigLoader.getCode(context))
			.build()

		SdkManager.init(context, config, object : DataProvider {
			override fun sendReport(url: String, params: HashMap<String, String>) {
				Logger2.debug(
					TAG,
					DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), url)
						.append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(params)
						.toString()
				)

				val perfMonitor = PerformanceMonitor.getInstance().createUiTrace(url)
				for ((key, value) in params) {
					perfMonitor.addAttribute(key, value)
				}
				perfMonitor.completeTask()
			}

			override fun getUserAgent(): String = DeviceIdHelper.resolveId(context)
			override fun getToken(): String = AnalyticsFacade.getAppKey()
		}, object : AttJsonListener {
			override fun onAttJson(json: AttJson) {
				Logger2.debug(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + json)
				AnalyticsFacade.setCallback(json)
			}
		})
	}
}
