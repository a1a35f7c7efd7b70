/*
 * Job node bound to a parent job that answers false to every child cancellation.
 */
package unnamed;

import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

final class ThrowableFilter extends ChainedAncestorCheck {
    public ThrowableFilter(Job parentJob) { super(parentJob); }

    @Override
    public boolean childCancelled(@NotNull Throwable throwable) {
        return false;
    }
}
