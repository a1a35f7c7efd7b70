/*
 * Helpers that build, combine, check and cancel coroutine scopes. scopeOf and newScope always
 * return a scope with a Job, so cancel works on them, while childScope's result has a Job only if
 * an input had one.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.plus

suspend fun <R> runScope(block: suspend CoroutineScope.() -> R): R {
    return coroutineScope(block)
}

fun CoroutineScope.childScope(context: CoroutineContext): CoroutineScope {
    // Combines both contexts as they are, without adding a Job
    return this + context
}

fun scopeOf(context: CoroutineContext): CoroutineScope {
    val targetContext = if (context[Job] != null) context else context + Job()

    return CoroutineScope(targetContext)
}

fun newScope(): CoroutineScope {
    val job = SupervisorJob()
    // A SupervisorJob, so a failing child does not cancel its siblings.
    return CoroutineScope(job + Dispatchers.Main)
}

fun CoroutineScope.ensureActive() {
    this.coroutineContext.ensureActive()
}

/**
 * A scope with no Job counts as active.
 */
fun CoroutineScope.isScopeActive() = this.coroutineContext[Job]?.isActive ?: true

fun CoroutineScope.cancel(cause: CancellationException? = null) {
    val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}
