package unnamed;

import android.app.Activity;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

/** The app-open (splash) contract of a network adapter. */
public interface AdContainerListener {
    void loadAd(@NotNull BiddingAdWrapper wrapper, @NotNull Context context, @NotNull AdRequestListener listener);

    void showAd(@NotNull BiddingAdWrapper wrapper, @NotNull Activity activity, @NotNull AdRequestListener listener);

    /** The loaded ad lost the auction of the cached ads. */
    void handleAdEvent(@NotNull AdEvent event);
}
