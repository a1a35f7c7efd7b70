/*
 * Declares what an implementation supplies: icon mappings, channel importance and description,
 * icon and button resources, layout names, target height, and localized JSON read through a
 * Context.
 */
package unnamed

import android.content.Context

interface ViewSpec {
    fun getIconMappings(): MutableList<Triple<Int, Int, String?>>
    fun getChannelImportance(): Int
    fun getChannelDescription(): String
    fun getNotificationIconRes(): Int
    fun getLayoutName(): String
    fun loadLocalizedJson(context: Context): String
    fun getBigLayoutName(): String
    fun getButtonIconRes(): Int
    fun getButtonBgRes(): Int
    fun getTargetHeight(): Int
}
