/*
 * Three shared marker objects, named NULL, UNINITIALIZED and DONE; each is a ClosedSentinel built
 * once and published as a static field.
 */
package unnamed;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class Sentinels {
    /**
     * JvmField exposes the Kotlin-style value as a plain public static field for Java callers.
     */
    @JvmField
    @NotNull
    public static final ClosedSentinel NULL = new ClosedSentinel("NULL");
    @JvmField
    @NotNull
    public static final ClosedSentinel UNINITIALIZED = new ClosedSentinel("UNINITIALIZED");
    @JvmField
    @NotNull
    public static final ClosedSentinel DONE = new ClosedSentinel("DONE");
}
