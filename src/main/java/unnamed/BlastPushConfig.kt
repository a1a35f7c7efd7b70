/*
 * Supplies a ViewSpec with fixed notification assets: three push entries keyed 1001 to 1003, each
 * with its own drawable and a "Play" label, names for the normal and big notification layouts, and
 * drawable resource ids for the other getters. Only loadLocalizedJson does more than return a
 * constant, and it passes the work to AssetLoader.
 */
package unnamed

import android.content.Context
import com.solitaire.blast.puzzle.R

class BlastPushConfig:ViewSpec {
    override fun getIconMappings(): MutableList<Triple<Int, Int, String?>> {
        // A new list is built on each call, so a caller that changes the returned list leaves
        // later calls unaffected.
        return mutableListOf(
            Triple(1001, R.drawable.push_1001_blast, "Play"),
            Triple(1002, R.drawable.push_1002_blast, "Play"),
            Triple(1003, R.drawable.push_1003_blast, "Play")
        )
    }

    override fun getChannelImportance(): Int {
        return R.drawable.bg_btn_permanent_blast
    }

    override fun getChannelDescription(): String {
        return "notification_permanent_blast"
    }

    override fun getNotificationIconRes(): Int {
        return R.drawable.bg_notification_blast
    }

    override fun getLayoutName(): String {
        return "notification_normal_blast"
    }

    override fun loadLocalizedJson(context: Context): String {
        val path = AssetLoader.getJson(context)
        return path
    }

    override fun getBigLayoutName(): String {
        return "notification_big_blast"
    }

    override fun getButtonIconRes(): Int {
        return R.drawable.bg_btn_push_blast
    }

    override fun getButtonBgRes(): Int {
        return R.drawable.bg_notification_big_blast
    }

    override fun getTargetHeight(): Int {
        return R.drawable.bg_notification_blast
    }
}
