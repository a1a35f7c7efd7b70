/*
 * Binds a View to the rendering callbacks. onRun passes the view to UiUtils.eoRS7H, while onThrows
 * and run hand this object to RenderErrorHelper to report errors and release resources.
 */
package unnamed;

import android.view.View;

import io.bidmachine.rendering.utils.UiUtils;

public final class RunnableAdapter implements io.bidmachine.rendering.internal.l {

    public final View view;

    public RunnableAdapter(View view) {
        this.view = view;
    }

    @Override
    public final void onRun() {
        UiUtils.eoRS7H(this.view);
    }

    @Override
    public void onThrows(Throwable e) {
        RenderErrorHelper.reportError(this, e);
    }

    @Override
    public void run() {
        RenderErrorHelper.releaseResources(this);
    }
}
