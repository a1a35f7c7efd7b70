package unnamed;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

/**
 * The listener interface for receiving rewarded ad lifecycle events.
 */
public interface RewardedAdListener {
    /**
     * A callback invoked when the ad has been dismissed.
     */
    void onRewardedAdDismissed();

    /**
     * A method invoked when the rewarded ad fails to load.
     *
     * @param extras    - Information about the source of this ad.
     * @param bmAdError - The error that occurred during loading.
     */
    void onRewardedAdFailedToLoad(@NotNull Bundle extras, @NotNull AdError3 bmAdError);

    /**
     * A method invoked when the rewarded ad fails to show.
     *
     * @param extras    - Information about the source of this ad.
     * @param bmAdError - The error that occurred during showing.
     */
    void onRewardedAdFailedToShow(@NotNull Bundle extras, @NotNull AdError3 bmAdError);

    /**
     * A callback invoked when the ad has been clicked.
     *
     * @param extras - Information about the source of this ad.
     */
    void onRewardedAdClicked(@NotNull Bundle extras);

    /**
     * A method invoked when the rewarded ad is successfully loaded.
     *
     * @param extras - Information about the source of this ad.
     */
    void onRewardedAdLoaded(@NotNull Bundle extras);

    /**
     * A method invoked when the ad makes an impression.
     *
     * @param extras - Information about the source of this ad.
     */
    void onRewardedAdImpression(@NotNull Bundle extras);

    /**
     * A callback that is called when a user has earned a reward.
     *
     * @param extras - Information about the source of this ad.
     * @param reward - the {@link EarnedReward} that holds information about the reward.
     */
    void onUserEarnedReward(@NotNull Bundle extras, @NotNull EarnedReward reward);

    /**
     * A callback which is called when the ad is closed.
     *
     * @param extras - Information about the source of this ad.
     */
    void onRewardedAdClosed(@NotNull Bundle extras);
}
