/*
 * Holds one push entry's type, id, title, icon and JSON payload; every field except type has a
 * getter.
 */
package unnamed

import org.json.JSONObject

class PushMessage(
    private val type: Int,
    private val id: Int,
    private val title: String,
    private val icon: Int,
    private val targetAmount: JSONObject
) {

    fun getId(): Int {
        return id
    }

    fun getTitle(): String {
        return title
    }

    fun getIcon(): Int {
        return icon
    }

    fun getTargetAmount(): JSONObject {
        return targetAmount
    }
}
