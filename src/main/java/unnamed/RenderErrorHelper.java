/*
 * One static helper passes an error to m.b and ignores the target. The other hands the target to
 * SafeRunner.runSafely.
 */
package unnamed;

import androidx.annotation.CallSuper;

import io.bidmachine.rendering.internal.m;

public final class RenderErrorHelper {
    public static void reportError(io.bidmachine.rendering.internal.l target, Throwable error) {
        m.b(error);
    }

    @CallSuper
    public static void releaseResources(io.bidmachine.rendering.internal.l target) {
        SafeRunner.runSafely(target);
    }
}
