/*
 * A task that, when run, passes its stored renderer and container to a static call on the
 * renderer's class, and hands both error reporting and its run() method to RenderErrorHelper.
 */
package unnamed;

import android.view.ViewGroup;

import io.bidmachine.rendering.internal.adform.html.a;

public final class RenderTask implements io.bidmachine.rendering.internal.l {

    public final a renderer;
    public final ViewGroup container;

    public RenderTask(a renderer, ViewGroup container) {
        this.renderer = renderer;
        this.container = container;
    }

    @Override
    public final void onRun() {
        a.me0xN(renderer, container);
    }

    @Override
    public void onThrows(Throwable t) {
        RenderErrorHelper.reportError(this, t);
    }

    @Override
    public void run() {
        RenderErrorHelper.releaseResources(this);
    }

}
