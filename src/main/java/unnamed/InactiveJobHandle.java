/*
 * Wraps an AlwaysActiveJob but always reports itself as inactive, whatever the wrapped job's
 * state. getHandle returns that same job.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class InactiveJobHandle implements ActiveHandle {
    @NotNull
    private final AlwaysActiveJob handle;

    public InactiveJobHandle(@NotNull AlwaysActiveJob handle) {
        super();
        this.handle = handle;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public @NotNull AlwaysActiveJob getHandle() {
        return this.handle;
    }

    @Override
    @NotNull
    public String toString() {
        return super.toString();
    }
}
