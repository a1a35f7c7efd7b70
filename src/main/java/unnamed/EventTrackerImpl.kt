/*
 * Implements EventReporter by passing each report call, with its name and zero, one or two keys,
 * to the matching AssetLoader send method.
 */
package unnamed

class EventTrackerImpl : EventReporter {
    override fun reportEvent(eventName: String) {
        AssetLoader.sendEvent(eventName)
    }

    override fun reportWithKey(eventName: String, key: Any?) {
        // The key may be null and is passed through unchanged.
        AssetLoader.sendWithKey(eventName, key)
    }

    override fun reportWithKeys(eventName: String, ebKey1: Any, ebKey2: Any) {
        AssetLoader.sendWithKeys(eventName, ebKey1, ebKey2)
    }
}
