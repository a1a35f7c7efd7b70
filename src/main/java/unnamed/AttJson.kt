package unnamed

import org.json.JSONObject

/** One attribution result: the event it names and what came with it. */
class AttJson(
    private val action: String,
    private val label: String,
    private val category: String,
    private val value: String,
    private val payload: JSONObject,
) {
    fun getAction(): String = action

    fun getLabel(): String = label

    fun getCategory(): String = category

    fun getValue(): String = value

    fun getPayload(): JSONObject = payload

    override fun toString(): String = payload.toString()
}
