/*
 * Receives interstitial callbacks for load, load failure, show, show failure, click and close.
 * Each callback gets a non-null extras Bundle, and the two failure callbacks also get an AdError3.
 */
package unnamed;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface InterstitialAdListener {
    void onInterstitialAdLoaded(@NotNull Bundle extras);

    void onInterstitialAdLoadFailed(@NotNull Bundle extras, @NotNull AdError3 error);

    void onInterstitialAdShown(@NotNull Bundle extras);

    void onInterstitialAdShowFailed(@NotNull Bundle extras, @NotNull AdError3 error);

    void onInterstitialAdClicked(@NotNull Bundle extras);

    void onInterstitialAdClosed(@NotNull Bundle extras);
}
