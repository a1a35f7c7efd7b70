package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

/** The interstitial contract of a network adapter. */
public interface AdLoadListener {
    void loadInterstitial(@NotNull BiddingAdWrapper wrapper, @NotNull Context context, @NotNull InterstitialAdListener listener);

    void showInterstitial(@NotNull BiddingAdWrapper wrapper, @NotNull Activity activity, @NotNull InterstitialAdListener listener);

    /** The loaded ad lost the auction of the cached ads. */
    void reportBidLoss(@NotNull AdEvent event, @NotNull Bundle bundle);
}
