package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Renamed kotlinx.coroutines internal (the coroutine that launch starts), written from its caller
 * (CoroutineRunner2): a coroutine with no result that joins its parent job.
 */
abstract class CoroutineBase extends AbstractCoroutine<Unit> {
    CoroutineBase(@NotNull CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }
}
