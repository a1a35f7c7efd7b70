/*
 * Builds and posts one encrypted, signed report per call through a shared OkHttp client. report
 * puts a random UUID, a decoded constant, the host app's package name, SdkManager.providerName and
 * SdkManager.providerId into a JSON object. buildPayload encrypts that JSON with CryptoHelper and
 * wraps the ciphertext and a timestamp in a second JSON object. report then adds the same
 * timestamp, a fingerprint hash of the body and timestamp, an optional signature and host-derived
 * headers. It enqueues the call, or fails the callback at once when providerName is empty.
 */
package unnamed

import android.content.Context
import java.io.IOException
import java.net.URL
import java.security.GeneralSecurityException
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.CryptoUtil as CryptoHelper

/**
 * 负责将收集的数据发送到服务器
 */
object ReportSender {
    /**
     * Created once and reused by every report, so all reports share its connection pool and its 10
     * s connect and 30 s read/write limits.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * 构建最终的加密负载字符串
     */
    private fun buildPayload(requestData: String, currentTime: Long): String {
        val payloadJson = JSONObject()

        // Never throws: any failure is logged, and whatever fields were already put are still
        // returned as JSON text.
        try {
            Logger2.debug(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + requestData)

            // Starts empty so a failed encryption still yields a payload with the data field
            // present but blank.
            var encryptedData = ""
            try {
                val appSecret = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                // 使用 requestData 字符串直接进行加密
                encryptedData = CryptoHelper.encrypt(appSecret, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), requestData)
                Logger2.debug(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + requestData)
            } catch (e: Exception) {
                Logger2.error(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            }

            payloadJson.put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), encryptedData)
            // The timestamp matches the one report sends as a header and feeds into the
            // fingerprint, so all three can be checked against each other.
            payloadJson.put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), currentTime)
        } catch (e: Exception) {
            Logger2.error(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }
        Logger2.debug(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + payloadJson)
        return payloadJson.toString()
    }

    /**
     * 发送上报请求
     * @param context 用于获取应用包名
     * @param finalUrl 最终的请求 URL
     * @param callback 网络请求的回调
     */
    fun report(context: Context, finalUrl: String, callback: Callback) {
        val HEADER_TAG = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        val currentTime = System.currentTimeMillis()
        // A fresh random UUID per call, so two reports built in the same millisecond still differ.
        val uid = UUID.randomUUID()
        val requestData: String
        Logger2.debug(
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + finalUrl + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + HEADER_TAG
        )

        // Read once here; the emptiness check near the end uses this captured value.
        val packageName: CharSequence = SdkManager.providerName

        // 构造请求 Body
        val requestBodyMap = JSONObject()
        requestBodyMap.put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), uid)
        requestBodyMap.put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
        requestBodyMap.put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), context.packageName)
        requestBodyMap.put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), packageName)
        requestBodyMap.put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), SdkManager.providerId)
        requestData = requestBodyMap.toString()

        val finalRequestBodyStr = buildPayload(requestData, currentTime)

        // toMediaTypeOrNull returns null for an unparsable type string, in which case the body is
        // sent without a content type.
        val requestBody: RequestBody = finalRequestBodyStr
            .toRequestBody(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()).toMediaTypeOrNull())

        // headers stays null if the URL cannot be parsed or getHeaders throws, and the request is
        // then built without those extra headers.
        var headers: Map<String, String>? = null
        try {
            val parsedHost = URL(finalUrl).host
            headers = CryptoHelper.getHeaders(parsedHost, HEADER_TAG)
            Logger2.debug(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + HEADER_TAG + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + headers
            )
        } catch (e: Exception) {
            Logger2.error(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }
        // A signing failure yields an empty string, which the check below uses to leave the
        // signature header out.
        val verify = try {
            CryptoHelper.sign(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
            ""
        }

        // The fingerprint hashes the body and the time with DigestHex.emptyHash placed before,
        // between and after them. For a time of 1234 the input is emptyHash + body + emptyHash +
        // "1234" + emptyHash.
        val finger = DigestHex.hash(DigestHex.emptyHash + finalRequestBodyStr + DigestHex.emptyHash + currentTime + DigestHex.emptyHash)
        val requestBuilder = Request.Builder()
            .url(finalUrl)
            .addHeader(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), currentTime.toString())
            .addHeader(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            .addHeader(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), finger)

        if (verify.isNotEmpty()) {
            requestBuilder.addHeader(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), verify)
        }

        // addHeader appends rather than replaces, so a name already added above would appear
        // twice.
        headers?.forEach { (key, value) ->
            requestBuilder.addHeader(key, value)
        }
        val request: Request = requestBuilder
            .post(requestBody)
            .build()

        Logger2.debug(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + request.headers.toString())
        // The Call is created before the check so onFailure receives a real Call, even though that
        // Call is never executed.
        val call: Call = client.newCall(request)
        // 为空时直接返回错误
        if (packageName.isEmpty()) {
            callback.onFailure(call, IOException(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())))
            return
        }
        // 异步执行请求
        call.enqueue(callback)
    }
}
