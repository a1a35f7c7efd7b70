/*
 * Receives each attribution record that AttributionWorker flushes, on its handler's thread.
 */
package unnamed

interface AttJsonListener {
    fun onAttJson(json: AttJson)
}
