package unnamed

import org.json.JSONObject

/** The slot-config API's answer: status (200 = ok), the source (version) of the content, the content (Base64 of the config JSON), a message. */
class AdResponse(
    private val status: Int,
    private val source: String,
    private var content: String,
    private val message: String,
) {
    fun getStatus(): Int = status

    fun getSource(): String = source

    fun getContent(): String = content

    fun setContent(content: String) {
        this.content = content
    }

    fun getMessage(): String = message

    object AdResponseParser {
        fun parse(json: String): AdResponse = JSONObject(json).let {
            AdResponse(it.optInt("status"), it.optString("source"), it.optString("content"), it.optString("message"))
        }
    }
}
