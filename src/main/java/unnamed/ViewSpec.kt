package unnamed

import android.content.Context

interface ViewSpec {
    val priority: Int
    val label: String
    val action: String
    val description: String
    val width: Int
    val height: Int
    val colorRes: Int?
    val iconRes: Int?
    val spans: List<Triple<Int, Int, String>>
    fun buildTitle(context: Context): String
}
