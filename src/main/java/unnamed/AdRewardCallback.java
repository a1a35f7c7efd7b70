package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

/** The banner contract of a network adapter. */
public interface AdRewardCallback {
    void loadBanner(@NotNull BiddingAdWrapper wrapper, @NotNull Context context, @NotNull BannerCallback callback);

    void showBanner(@NotNull BiddingAdWrapper wrapper, @NotNull Activity activity, @NotNull BannerCallback callback, ViewGroup container);

    /** The loaded banner lost the auction of the cached ads. */
    void notifyBannerLoss(@NotNull AdEvent event, @NotNull Bundle bundle);
}
