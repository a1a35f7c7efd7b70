/*
 * Single-method callback that receives an information string and can be written as a lambda.
 */
package unnamed

fun interface InfoCallback {
    fun onInfo(info: String)
}
