package unnamed;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

/** What a network adapter tells the waterfall about one native ad. */
public interface AdCallback2 {
    void onNativeAdLoaded(@NotNull Bundle extras);

    void onNativeAdLoadFailed(@NotNull Bundle extras, @NotNull AdError3 error);

    void onNativeAdDisplayed(@NotNull Bundle extras);

    void onNativeAdDisplayFailed(@NotNull Bundle extras, @NotNull AdError3 error);

    void onNativeAdClicked(@NotNull Bundle extras);

    void onNativeAdHidden(@NotNull Bundle extras);
}
