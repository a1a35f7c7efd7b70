/*
 * Pairs an AdView with an adViewHolder value, and onRun passes both to AdView.me0xN. onThrows and
 * run hand this object to RenderErrorHelper to report errors and release resources.
 */
package unnamed;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.view.f;

public final class ViewRunnable implements io.bidmachine.rendering.internal.l {

    public final AdView adView;

    public final f adViewHolder;

    public ViewRunnable(AdView adView, f adViewHolder) {
        this.adView = adView;
        this.adViewHolder = adViewHolder;
    }

    @Override
    public final void onRun() {
        AdView.me0xN(this.adView, this.adViewHolder);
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
