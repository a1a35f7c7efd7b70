/*
 * Adds a way to make the cancellation exception to a coroutine Job. Kotlin code that uses it fails
 * to compile.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.DeprecationLevel;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
public interface JobCancellation extends Job {
    @NotNull
    CancellationException createCancellationException();
}
