/*
 * Contract for showing a loaded bidding ad, either in an activity or in a plain context with a
 * size class, and for receiving ready events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public interface AdPresenter {
    void showInActivity(@NotNull BiddingAdWrapper loader, @NotNull Activity activity, @NotNull AdCallback2 callback, ViewGroup viewContainer);
    void showInContext(@NotNull BiddingAdWrapper loader, @NotNull Context context, ViewGroup viewContainer, @NotNull int sizeClass, @NotNull AdCallback2 callback);
    void onReady(@NotNull AdEvent event);
}
