package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.DisplayCutout
import android.view.WindowManager
import java.util.Locale
import okhttp3.internal.connection.StringFog

object NotchHelper {
	private val logTag = StringFog.decrypt(byteArrayOf(), byteArrayOf())

	fun getNotchHeight(activity: Activity): Int {
		return if (hasNotch(activity)) DensityUtils.dpToPx(activity, 35f) else 0
	}

	private fun hasNotch(activity: Activity): Boolean {
		if (!isFullscreen(activity)) {
			Logger2.info(
				logTag,
				StringFog.decrypt(byteArrayOf(), byteArrayOf())
			)
			return false
		}

		Logger2.info(
			logTag,
			StringFog.decrypt(byteArrayOf(), byteArrayOf())
		)

		// A known brand is answered by its own check alone
		val brand = getBrand()
		if (brand.isNotEmpty()) {
			when (brand.uppercase(Locale.getDefault())) {
				StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> return isNotchProperty(activity)

				StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> return hasNotchMethod(activity)

				StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> return hasNotchByReflection(activity)

				StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> return hasNotchFeature(activity)
			}
		}

		// Otherwise try every vendor check, then the platform cutout
		if (isNotchProperty(activity) || hasNotchMethod(activity) || hasNotchByReflection(
				activity
			) || hasNotchFeature(
				activity
			) || isNotchProperty(
				activity
			)
		) {
			Logger2.info(
				logTag,
				StringFog.decrypt(byteArrayOf(), byteArrayOf())
			)
			return true
		}
		return getDisplayCutout(activity) != null
	}

	private fun getBrand(): String =
		Build.BRAND.also { Logger2.info(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + it) }

	private fun isFullscreen(activity: Activity): Boolean {
		return (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
	}

	private fun hasNotchFeature(context: Context): Boolean {
		return context.packageManager.hasSystemFeature(
			StringFog.decrypt(byteArrayOf(), byteArrayOf())
		)
	}

	private fun isNotchProperty(activity: Activity): Boolean {
		return isTargetVendor() && getSystemInt(
			StringFog.decrypt(byteArrayOf(), byteArrayOf()), activity
		) == 1
	}

	private fun getSystemInt(key: String, activity: Activity): Int {
		return if (isTargetVendor()) {
			try {
				val clazz = activity.classLoader.loadClass(
					StringFog.decrypt(byteArrayOf(), byteArrayOf())
				)
				val method = clazz.getMethod(
					StringFog.decrypt(byteArrayOf(), byteArrayOf()),
					*arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!)
				)
				method.invoke(clazz, *arrayOf(key, 0)) as Int
			} catch (e: Exception) {
				0
			}
		} else 0
	}

	private fun isTargetVendor(): Boolean {
		val manufacturer = Build.MANUFACTURER
		return StringFog.decrypt(byteArrayOf(), byteArrayOf()) == manufacturer
	}

	private fun getDisplayCutout(activity: Activity): DisplayCutout? {
		return activity.window.decorView.let { decorView ->
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				decorView.rootWindowInsets?.displayCutout
			} else null
		}
	}

	private fun hasNotchByReflection(context: Context): Boolean = try {
		val clazz = context.classLoader.loadClass(
			StringFog.decrypt(byteArrayOf(), byteArrayOf())
		)
		clazz.declaredMethods.firstOrNull {
			it?.name?.equals(
				StringFog.decrypt(byteArrayOf(), byteArrayOf()), true
			) == true
		}?.let {
			it.invoke(clazz, 32) as Boolean
		} ?: false
	} catch (e: Exception) {
		e.printStackTrace()
		false
	}

	private fun hasNotchMethod(context: Context): Boolean = try {
		val clazz = context.classLoader.loadClass(
			StringFog.decrypt(byteArrayOf(), byteArrayOf())
		)
		val method = clazz.getMethod(
			StringFog.decrypt(byteArrayOf(), byteArrayOf()),
		)
		method.invoke(clazz) as Boolean
	} catch (e: Exception) {
		e.printStackTrace()
		false
	}
}
