/*
 * Task executor that hands runnables to the main thread and records that one was posted.
 */
package unnamed

class RunnableDispatcher(private val settings: AdSdkManager2) : TaskExecutor {
    private var posted = false
    private var listener: Event? = null

    override fun post(runnable: Runnable?) {
        // Never reset, so isPosted stays true after the first post.
        posted = true
        MainThread.post(runnable)
    }

    override fun isPosted() = posted
    override fun getListener(): Event? = listener
}
