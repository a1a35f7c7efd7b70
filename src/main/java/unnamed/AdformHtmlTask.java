/*
 * Holds one value and, when onRun is invoked, passes it to the static qm method; errors go to
 * RenderErrorHelper.reportError, and run calls RenderErrorHelper.releaseResources.
 */
package unnamed;

import io.bidmachine.rendering.internal.adform.html.a;

public final class AdformHtmlTask implements io.bidmachine.rendering.internal.l {

    public final a html;

    public AdformHtmlTask(a html) {
        this.html = html;
    }

    @Override
    public final void onRun() {
        a.qm(this.html);
    }

    @Override
    public void onThrows(Throwable th) {
        RenderErrorHelper.reportError(this, th);
    }

    @Override
    public void run() {
        RenderErrorHelper.releaseResources(this);
    }
}
