package unnamed;

import org.jetbrains.annotations.NotNull;

final class ThrowableFilter extends ChainedAncestorCheck {
    public ThrowableFilter(Job parentJob) { super(parentJob); }

    @Override
    public boolean canHandle(@NotNull Throwable throwable) {
        return false;
    }
}
