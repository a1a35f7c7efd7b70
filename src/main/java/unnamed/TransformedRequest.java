/*
 * An interstitial load request that carries an optional show callback alongside the load callback
 * passed to its base class. The constructor is private, so instances come only from Builder.
 * Builder stores the load callback when created and an optional show callback through setCallback.
 * build then copies both into a new request.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.sdk.api.AdShowCallback;
import com.kwai.network.sdk.api.BaseRequest;
import com.kwai.network.sdk.api.InterstitialAd;

public class TransformedRequest extends BaseRequest<InterstitialAd> {

    @Nullable
    private AdShowCallback listener = null;

    private TransformedRequest(@NonNull LoadCallback<InterstitialAd> options) {
        super(options);
    }

    @Nullable
    public AdShowCallback getListener() {
        return listener;
    }

    public static class Builder {

        @NonNull
        private final LoadCallback<InterstitialAd> options;
        @Nullable
        private AdShowCallback callback = null;

        public Builder(@NonNull LoadCallback<InterstitialAd> options) {
            this.options = options;
        }

        @NonNull
        public TransformedRequest build() {
            TransformedRequest request = new TransformedRequest(options);
            // Each build creates a fresh request with the callback current at that moment; later
            // setCallback calls do not alter requests already built.
            request.listener = callback;
            return request;
        }

        @NonNull
        public Builder setCallback(@Nullable AdShowCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
