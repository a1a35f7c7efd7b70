/*
 * Sends info messages to AssetLoader.log under the "[android]" tag.
 */
package unnamed

internal class AndroidLogger : InfoCallback {
    override fun onInfo(info: String) {
        AssetLoader.log("[android]", info)
    }
}
