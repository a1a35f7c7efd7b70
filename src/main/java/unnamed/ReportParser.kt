/*
 * Turns a JSON report into a task id and two nested JSON objects, then starts a timeout for them
 * through TimeoutManager, either directly via report or through t.a.a via postReport.
 */
package unnamed

import okhttp3.internal.cache.s
import okhttp3.internal.cache.t

import org.json.JSONObject

class ReportParser {

    /**
     * Null or malformed text yields null instead of throwing.
     */
    private fun safeParse(json: String?): JSONObject? {
        if (json == null) return null
        return kotlin.runCatching { JSONObject(json) }.getOrNull()
    }

    // 交给 t.a 调度执行 report
    fun postReport(report:String?,ttl:Int){
        t.a.a {
            this.report(report,ttl)
        }
    }
    fun report(report:String?,ttl:Int){
        // 解析传入的JSON字符串为JSONObject
        val jsonObject = safeParse(report)

        // 读取整数字段，缺失时为 -1
        val taskId = jsonObject?.optInt(s.a(byteArrayOf(),byteArrayOf()), -1) ?: -1

        // The field holds JSON as text; an absent outer object, a missing field or unparsable text
        // all give null.
        val callback = safeParse(jsonObject?.optString(s.a(byteArrayOf(),byteArrayOf())))

        val params = safeParse(jsonObject?.optString(s.a(byteArrayOf(),byteArrayOf())))

        // ttl 不大于 0 时使用默认参数
        if (ttl<=0){
            TimeoutManager.instance.startTimeout(taskId, callback, params)
        } else {
            // For example, ttl 30 is passed on, while 0 or -5 take the default call above.
            TimeoutManager.instance.startTimeout(taskId, callback, params, ttl)
        }
    }

    fun getSessionId():String{
        return TimeoutManager.instance.getClientKey()
    }

}
