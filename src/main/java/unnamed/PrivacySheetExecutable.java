/*
 * Captures a full-screen ad and its privacy sheet parameters so they can be applied later to
 * whichever listener is supplied at execution time.
 */
package unnamed;

import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAdListener;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.util.Executable;

public final class PrivacySheetExecutable implements Executable {

    public final FullScreenAd fullScreenAd;
    public final PrivacySheetParams params;

    public PrivacySheetExecutable(FullScreenAd fullScreenAd, PrivacySheetParams params) {
        this.fullScreenAd = fullScreenAd;
        this.params = params;
    }

    @Override
    public final void execute(Object listener) {
        // The listener must be a FullScreenAdListener; any other object fails with
        // ClassCastException.
        FullScreenAd.ADZ(fullScreenAd, params, (FullScreenAdListener) listener);
    }

    @Override
    public boolean executeSafely(Object listener) {
        return ExecutableHelper.executeSafely(this, listener);
    }

}
