/*
 * Reports an ad load for an optional placement id as loaded, errored with an AdError5, or failed
 * without details.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LoadCallback<T> {

    void onAdLoaded(@Nullable String placementId, @NonNull T ad);

    void onError(
            @Nullable String placementId,
            @NonNull AdError5 error
    );

    void onFailure(@Nullable String placementId);

}
