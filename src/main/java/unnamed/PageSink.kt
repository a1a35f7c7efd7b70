/*
 * Takes listeners that are told whether the remote config came through.
 */
package unnamed

interface PageSink {
    fun addResultListener(listener: ResultListener)
}
