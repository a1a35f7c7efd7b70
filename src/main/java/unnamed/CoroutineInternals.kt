package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

// Renamed kotlinx.coroutines internals that the coroutine fragments use and that kotlinx keeps
// internal or no longer has; each is written from its callers, with just the members they call.

/** A named marker object, compared by identity. */
class ClosedSentinel(private val name: String) {
    override fun toString(): String = "<$name>"
}

/** Marks a closed next-link in a [ListNode] chain or a closed [SegmentSlot]. */
@JvmField
val closedSentinel = ClosedSentinel("CLOSED")

fun getClosedSentinel(): Any = closedSentinel

/** A state that is not completed; [handle] is the list of its nodes, if it has one. */
interface ActiveHandle {
    val isActive: Boolean
    val handle: AlwaysActiveJob?
}

/** A node of a job's state list. */
open class AbstractState

abstract class AbstractState2 : AbstractState() {
    abstract fun isActive2(): Boolean
}

/** Holds a node that has been taken out of its list. */
class Removed(@JvmField val value: AbstractState)

/** Marker of a state that is not completed. */
interface IncompleteState

/** An operation whose outcome all racing threads agree on. */
abstract class ConsensusBase {
    abstract fun resolve(proposal: Any?): Any?
}

/** The consensus that is not decided yet. */
object UnsetMarker

/** Notified after a task of its context has run. */
interface TaskContext {
    fun afterTask()
}

/** A task with the time it was made and the context to notify. */
abstract class TimedTask(@JvmField var timestamp: Long, @JvmField var taskContext: TaskContext) : Runnable

/** Something that runs on a thread of its own. */
abstract class ThreadAccess {
    protected abstract val thread: Thread
}

/** Owns the handler that an undelivered value is handed to. */
interface CallbackOwner {
    val target: (Any?) -> Unit
}

object CoroutineSentinel {
    @JvmField
    val coroutineSuspended: Any = COROUTINE_SUSPENDED
}

/** Hands a value to its handler; a failing handler is reported to the context's exception handler. */
object ResultDispatcher {
    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun dispatch(target: (Any?) -> Unit, value: Any?, context: CoroutineContext) {
        try {
            target(value)
        } catch (e: Throwable) {
            handleCoroutineException(context, e)
        }
    }
}
