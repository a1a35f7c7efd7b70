/*
 * Supplies ThreadAccess with a fixed thread chosen at construction, returning that same instance
 * from every getThread call.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ThreadHolder extends ThreadAccess {

    @NotNull
    private final Thread thread;

    public ThreadHolder(@NotNull Thread thread) {
        this.thread = thread;
    }

    @Override
    @NotNull
    protected Thread getThread() {
        return this.thread;
    }
    
}
