/*
 * A stateless singleton Executable: execute casts its argument to s and calls f on it, while
 * executeSafely hands off to ExecutableHelper.
 */
package unnamed;

import io.bidmachine.rendering.internal.s;
import io.bidmachine.util.Executable;

public final class StateExecutable implements Executable {

    public static final StateExecutable INSTANCE = new StateExecutable();

    @Override
    public final void execute(Object obj) {
        ((s) obj).f();
    }

    @Override
    public boolean executeSafely(Object obj) {
        return ExecutableHelper.executeSafely(this, obj);
    }

    private StateExecutable() {
    }

}
