/*
 * Keeps one SharedPrefsEditor per name for as long as the object lives. getInstance builds an
 * editor the first time a name is asked for and returns the stored one after that;
 * getDefaultInstance uses one fixed name.
 */
package unnamed

import android.content.Context

import java.util.HashMap

import okhttp3.internal.connection.StringFog

/**
 * 全局实例缓存
 */
object SdkInstanceCache {
    private var instances = HashMap<String, SharedPrefsEditor>()
    @JvmStatic
    fun getInstance(context: Context, name: String): SharedPrefsEditor {
        if (instances.containsKey(name) && instances[name] != null) {
            return instances[name]!!
        } else {
            // The application context is used so that the editor stored here does not hold on to
            // the caller's context.
            val applicationContext: Context = context.applicationContext
            val miniSpHelper = SharedPrefsEditor(applicationContext, name)
            instances[name] = miniSpHelper
            return miniSpHelper
        }
    }

    @JvmStatic
    fun getDefaultInstance(context: Context): SharedPrefsEditor {
        return getInstance(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }
}
