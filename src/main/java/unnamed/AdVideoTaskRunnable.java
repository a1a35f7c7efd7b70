/*
 * Wraps an a instance as an l task: onRun passes it to a.eoRS7H, onThrows forwards a throwable to
 * RenderErrorHelper.reportError, and run hands this task to RenderErrorHelper.releaseResources.
 */
package unnamed;

import io.bidmachine.rendering.internal.adform.video.a;
import io.bidmachine.rendering.internal.l;

public final class AdVideoTaskRunnable implements l {
    public final a adVideo;

    public AdVideoTaskRunnable(a adVideo) {
        this.adVideo = adVideo;
    }

    @Override
    public final void onRun() {
        a.eoRS7H(adVideo);
    }

    @Override
    public void onThrows(Throwable throwable) {
        RenderErrorHelper.reportError(this, throwable);
    }

    @Override
    public void run() {
        RenderErrorHelper.releaseResources(this);
    }
}
