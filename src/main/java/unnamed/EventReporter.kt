/*
 * Declares reporting of a named event with zero, one or two key values.
 */
package unnamed

interface EventReporter {
    fun reportEvent(eventName: String)
    fun reportWithKey(eventName: String, ebKey1: Any?)
    fun reportWithKeys(eventName: String, ebKey1: Any, ebKey2: Any)
}
