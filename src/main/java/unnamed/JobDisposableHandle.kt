package unnamed

internal abstract class JobDisposableHandle : CompletionNodeBase(), DisposableHandle, ActiveHandle {
    lateinit var job: ChainNode

    override fun dispose() {
        job.removeNode(this)
    }

    override val isActive: Boolean get() = true

    override val parent: AlwaysActiveJob? get() = null

    override fun toString(): String = getClassSimpleName(this) + '@' + identityHashHex(
        this
    ) + "[job@" + identityHashHex(job) + ']'
}
