/*
 * Carries one banner's events from a network adapter back to the waterfall. Load, display, click
 * and hide events pass the extras Bundle, failures add an AdError3, and expand and collapse pass
 * the MaxAd instead.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.applovin.mediation.MaxAd;

import org.jetbrains.annotations.NotNull;

/** What a network adapter tells the waterfall about one banner ad. */
public interface BannerCallback {
    void onAdViewAdLoaded(@NotNull View view, @NotNull Bundle extras);

    void onAdViewAdLoadFailed(@NotNull Bundle extras, @NotNull AdError3 error);

    void onAdViewAdDisplayed(@NotNull Bundle extras);

    void onAdViewAdDisplayFailed(@NotNull Bundle extras, @NotNull AdError3 error);

    void onAdViewAdClicked(@NotNull Bundle extras);

    void onAdViewAdHidden(@NotNull Bundle extras);

    void onAdViewAdExpanded(@NotNull MaxAd ad);

    void onAdViewAdCollapsed(@NotNull MaxAd ad);
}
