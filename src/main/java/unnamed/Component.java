package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * What every network adapter offers the waterfall, whatever its formats: starting its SDK and
 * dropping a loaded ad. AdPriceInfo calls it through the adapter's {@link BaseAdManager}.
 */
public interface Component {
    /** Starts the network's SDK with the slot's server parameters; the listener hears 1 on success, 0 on failure. */
    void initialize(@NotNull MediationConfiguration request, Context context, @NotNull AdEventListener listener);

    /** Drops the ad loaded under the given id (its resolved price id), with its listeners. */
    void destroyAd(@NotNull String adId);

    default void setPlacement(@NotNull String placement) {
    }

    /** The adapter's init result: 1 when its SDK is ready, 0 when it failed. */
    interface AdEventListener {
        void onEvent(int result);

        // The adapters' names for the same answer.
        default void onResult(int result) {
            onEvent(result);
        }

        default void onInitResult(int result) {
            onEvent(result);
        }
    }
}
