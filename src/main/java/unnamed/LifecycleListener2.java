/*
 * A callback contract with three notifications. One reports creation with an AdEvent and a Bundle.
 * The other two report that a BiddingAdWrapper, together with its RewardedAdListener, has been
 * attached either to a Context or to an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface LifecycleListener2 {

    void onCreated(@NotNull AdEvent event, @NotNull Bundle bundle);

    void onAttachedToContext(@NotNull BiddingAdWrapper wrapper, @NotNull Context context, @NotNull RewardedAdListener listener);

    void onAttachedToActivity(@NotNull BiddingAdWrapper wrapper, @NotNull Activity activity, @NotNull RewardedAdListener listener);
}
