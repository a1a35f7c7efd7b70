/*
 * A job that joins a given parent when it is built and then decides, once, whether it reports
 * handling exceptions. It makes this choice by walking up the ancestor chain until some job
 * reports that it handles exceptions. The result is kept in a final field, so later changes to the
 * ancestors do not affect it. complete and completeExceptionally both go through makeCompleting:
 * the first passes Unit, the second wraps the exception in CompletedExceptionally.
 */
package unnamed;

import kotlin.PublishedApi;
import kotlin.Unit;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupport;

@PublishedApi
public class ChainedAncestorCheck extends JobSupport implements CompletableJob {

    private final boolean matchingAncestor;

    public ChainedAncestorCheck(Job job) {
        // Passing true to JobSupport starts this job in the active state, with no separate start
        // call.
        super(true);
        // This must run before computeMatchingAncestor, because the walk starts from the parent
        // handle that initParentJob installs.
        initParentJob(job);
        this.matchingAncestor = computeMatchingAncestor();
    }

    // Walks up the chain of parent nodes until one matches or the chain ends.
    private final boolean computeMatchingAncestor() {
        ChildHandle parentHandle = getParentHandle$kotlinx_coroutines_core();
        // Only a JobNode handle exposes the job that owns it, so any other kind of handle ends the
        // walk with false.
        JobNode disposable = parentHandle instanceof JobNode ? (JobNode) parentHandle : null;
        if (disposable != null) {
            JobSupport parentJob = disposable.getJob();
            while (parentJob != null) {
                // The nearest ancestor that handles exceptions stops the walk, so farther
                // ancestors are never read.
                if (parentJob.getHandlesException$kotlinx_coroutines_core()) {
                    return true;
                }
                ChildHandle grandParentHandle = parentJob.getParentHandle$kotlinx_coroutines_core();
                // The next step up uses the same JobNode test, so the loop ends at the first
                // ancestor whose handle is not a JobNode.
                JobNode childDisposable = grandParentHandle instanceof JobNode ? (JobNode) grandParentHandle : null;
                if (childDisposable == null) {
                    return false;
                }
                parentJob = childDisposable.getJob();
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        // Returning true tells JobSupport that cancelling this job completes it directly.
        return true;
    }

    @Override
    public boolean getHandlesException$kotlinx_coroutines_core() {
        return this.matchingAncestor;
    }

    @Override
    public boolean complete() {
        // Passes on makeCompleting's result, which is false when the job was already completing or
        // complete.
        return makeCompleting$kotlinx_coroutines_core(Unit.INSTANCE);
    }

    @Override
    public boolean completeExceptionally(Throwable exception) {
        // The false flag marks the failure as not yet handled.
        return makeCompleting$kotlinx_coroutines_core(new CompletedExceptionally(exception, false));
    }
}
