package unnamed;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

/** What a network adapter tells the waterfall about one app-open (splash) ad. */
public interface AdRequestListener {
    void onLoaded(@NotNull Bundle extras);

    void onLoadFailed(@NotNull Bundle extras, @NotNull AdError3 error);

    void onShown(@NotNull Bundle extras);

    void onShowFailed(@NotNull Bundle extras, @NotNull AdError3 error);

    void onClicked(@NotNull Bundle extras);

    void onDismissed(@NotNull Bundle extras);

    // The AdMob adapter's name for the impression.
    default void onImpression(@NotNull Bundle extras) {
        onShown(extras);
    }
}
