/*
 * Provides one shared, stateless action that pauses an r. execute casts its argument to r and
 * calls pause, so other types throw ClassCastException. executeSafely delegates to
 * ExecutableHelper.
 */
package unnamed;

import io.bidmachine.rendering.internal.r;
import io.bidmachine.util.Executable;

public final class PauseExecutable implements Executable {

    public static final PauseExecutable INSTANCE = new PauseExecutable();

    @Override
    public final void execute(Object object) {
        ((r) object).pause();
    }

    @Override
    public boolean executeSafely(Object object) {
        return ExecutableHelper.executeSafely(this, object);
    }

    private PauseExecutable() {
    }
}
