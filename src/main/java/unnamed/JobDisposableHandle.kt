/*
 * A completion node that removes itself from its job when disposed. It always reports itself
 * active, has no extra handle, and prints its class, identity and job identity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.JobNode as CompletionNodeBase

internal abstract class JobDisposableHandle : CompletionNodeBase(), DisposableHandle, ActiveHandle {

    override fun dispose() {
        job.removeNode(this)
    }

    override val isActive: Boolean get() = true

    override val handle: AlwaysActiveJob? get() = null

    override fun toString(): String = getClassSimpleName(this) + '@' + identityHashHex(
        this
    ) + "[job@" + identityHashHex(job) + ']'
}
