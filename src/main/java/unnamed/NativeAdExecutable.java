/*
 * Wraps a native ad object as a SafeExecutable. The execute paths go through SafeExecution, and
 * errors are handed on to it.
 */
package unnamed;

import io.bidmachine.nativead.NativeAdObject;
import io.bidmachine.util.SafeExecutable;

public final class NativeAdExecutable implements SafeExecutable {
    public final NativeAdObject nativeAd;

    public NativeAdExecutable(NativeAdObject nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override // io.bidmachine.util.SafeExecutable
    public void execute(Object o) {
        // Returns nothing, unlike executeSafely, which passes back SafeExecution's boolean result.
        SafeExecution.executeSafely(this, o);
    }

    @Override // io.bidmachine.util.SafeExecutable
    public boolean executeSafely(Object o) {
        return SafeExecution.executeSafelyWithResult(this, o);
    }

    @Override // io.bidmachine.util.SafeExecutable
    public final void onExecute(Object o) {
        // The argument must be a Boolean; any other type throws ClassCastException before the ad
        // object is called.
        NativeAdObject.me0xN(this.nativeAd, (Boolean) o);
    }

    @Override // io.bidmachine.util.SafeExecutable
    public void onThrows(Throwable e) {
        try {
            SafeExecution.handleThrowable(this, e);
        } catch (Throwable undeclared) {
            // Rethrows what the handler threw, unchanged, even checked exceptions this method does
            // not declare.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original throwable escapes; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
