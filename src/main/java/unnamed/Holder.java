/*
 * Creates one Pool when the class loads and returns that same instance to every caller through the
 * Holder singleton.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a single shared {@link Pool}.
 */
public final class Holder {

    @NotNull
    public static final Holder INSTANCE = new Holder();

    @NotNull
    private static final Pool DEFAULT_POOL = new Pool();

    private Holder() {
    }

    @NotNull
    public final Pool getDEFAULT_POOL() {
        return DEFAULT_POOL;
    }

}
