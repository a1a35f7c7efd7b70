package unnamed

import android.content.Context
import com.solitaire.blast.puzzle.R

class BlastPushConfig:ViewSpec {
    override fun getMessages(): MutableList<Triple<Int, Int, String?>> {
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

    override fun getTargetSdk(): Int {
        return R.drawable.bg_notification_blast
    }

    override fun getTargetWidget(): String {
        return "notification_normal_blast"
    }

    override fun getTargetIp(context: Context): String {
        val path = AssetLoader.getJson(context)
        return path
    }

    override fun getEventId(): String {
        return "notification_big_blast"
    }

    override fun getParamId(): Int {
        return R.drawable.bg_btn_push_blast
    }

    override fun getTargetIcon(): Int {
        return R.drawable.bg_notification_big_blast
    }

    override fun getTargetHeight(): Int {
        return R.drawable.bg_notification_blast
    }
}
