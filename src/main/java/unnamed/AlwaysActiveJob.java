/*
 * Reports itself as active and serves as its own handle, even though it extends InactiveState,
 * whose isActive2 answers false; toString only defers to the superclass.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AlwaysActiveJob extends InactiveState implements ActiveHandle {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    @NotNull
    public AlwaysActiveJob getHandle() {
        return this;
    }

    @Override // java.lang.Object
    @NotNull
    public String toString() {
        return super.toString();
    }
}
