package unnamed

import java.security.MessageDigest
import org.json.JSONObject

/**
 * A slot-config request's signed body: the encoded request and the device id, signed at the request
 * time with SHA-256 (hex) over the time, the device id and the content. `sign` gives the signature;
 * `toString` is the JSON body, which carries the time and the signature too.
 */
class RequestSignature(private val content: String, private val deviceId: String) {
    private var time = 0L
    private var signature = ""

    fun sign(time: Long): String {
        val digest = MessageDigest.getInstance("SHA-256").digest("$time$deviceId$content".toByteArray(Charsets.UTF_8))
        this.time = time
        signature = digest.joinToString("") { "%02x".format(it) }
        return signature
    }

    override fun toString(): String =
        JSONObject().put("content", content).put("deviceId", deviceId).put("time", time).put("sign", signature).toString()
}
