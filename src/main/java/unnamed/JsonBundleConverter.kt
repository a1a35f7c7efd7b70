/*
 * Converts org.json objects and arrays into Android Bundles recursively. toBundle walks each key,
 * nesting objects as Bundles and arrays as string lists or Bundle lists. toBundleList maps every
 * element of an array through toBundle, and optArrayValue reads elements without throwing.
 */
package unnamed

import android.os.Bundle
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonBundleConverter {
    /**
     * A non-object element yields an empty Bundle, since optJSONObject returns null for it.
     */
    fun toBundleList(jsonArray: JSONArray?): ArrayList<Bundle> {
        if (jsonArray == null || jsonArray.length() == 0) return arrayListOf()

        return ArrayList<Bundle>(jsonArray.length()).apply {
            for (i in 0 until jsonArray.length()) {
                add(toBundle(jsonArray.optJSONObject(i)))
            }
        }
    }

    fun optArrayValue(array: JSONArray?, index: Int, defaultValue: Any? = null): Any? {
        // An index past the end, or one whose read throws, returns defaultValue instead of
        // failing.
        if (array == null || array.length() <= index) return defaultValue
        return try {
            array.get(index)
        } catch (e: JSONException) {
            // ignore exception
            defaultValue
        }
    }

    fun toBundle(jsonObject: JSONObject?): Bundle {
        if (jsonObject == null || jsonObject.length() == 0) return Bundle()

        val bundle = Bundle()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // JSON nulls stay as null string entries, and Int values are stored as text while Long
            // and Double keep their types; values of any other type are left out.
            when {
                // 对空值不过滤，直接put null数据
                jsonObject.isNull(key) -> bundle.putString(key, null)
                else -> jsonObject.opt(key).let { tmp ->
                    when (tmp) {
                        is JSONObject -> bundle.putBundle(key, toBundle(tmp))
                        is JSONArray -> {
                            if (tmp.length() == 0) bundle.putStringArrayList(key, ArrayList())
                            else {
                                // The first element decides the whole array: [1, "a", true]
                                // becomes the strings "1", "a", "true", while an array led by an
                                // object is read element by element as Bundles.
                                when (optArrayValue(tmp, 0)) {
                                    is String, is Number, is Boolean -> bundle.putStringArrayList(key, ArrayList<String>(tmp.length()).apply {
                                        for (i in 0 until tmp.length()) {
                                            add(optArrayValue(tmp, i).toString())
                                        }
                                    })
                                    else -> bundle.putParcelableArrayList(key, toBundleList(tmp))
                                }
                            }
                        }
                        is Boolean -> bundle.putBoolean(key, tmp)
                        is String -> bundle.putString(key, tmp)
                        is Int -> bundle.putString(key, tmp.toString())
                        is Long -> bundle.putLong(key, tmp)
                        is Double -> bundle.putDouble(key, tmp)
                    }
                }
            }
        }
        return bundle
    }

    @JvmField
    val TAG = StringFog.decrypt(byteArrayOf(20, 64, 29, -95, -25, -104), byteArrayOf(119, 48, 120, -51, -114, -23, 21))
}
