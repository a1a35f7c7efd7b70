/*
 * Links a child to its parent Job. getParent exposes that parent, and childCancelled lets the
 * child pass its cancellation cause upward.
 */
package unnamed;

import kotlin.DeprecationLevel;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

/**
 * Handle by which a child reaches its parent.
 */
@kotlin.Deprecated(level = DeprecationLevel.ERROR,
    message = "This is internal API and may be removed in the future releases")
public interface ChildHandle extends DisposableHandle {

    Job getParent();

    boolean childCancelled(@NotNull Throwable cause);
}
