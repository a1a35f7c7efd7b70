package com.kwai.network.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Function;

import unnamed.AdError5;
import unnamed.LoadCallback;
import unnamed.TransformedRequest;

/**
 * Stand-in for the Kwai ad network SDK's loader manager and loaders (no network). A load answers
 * on the main looper: load start, then the ad for any non-empty unit id, an invalid-request error
 * for an empty one, and a request-times error when one loader is asked twice.
 */
public final class KwaiAdLoaderManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Loader<InterstitialAd> buildInterstitialAdLoader(TransformedRequest request) {
        return new Loader<>(request, tagId -> new InterstitialAd(tagId, request.getListener()));
    }

    public Loader<RewardedAd> buildRewardAdLoader(RewardedTransformedRequest request) {
        return new Loader<>(request, tagId -> new RewardedAd(tagId, request.callback));
    }

    public static final class Loader<T> {
        private final LoadCallback<T> callback;
        private final Function<String, T> create;
        private boolean used;

        Loader(BaseRequest<T> request, Function<String, T> create) {
            this.callback = request.loadCallback;
            this.create = create;
        }

        public void loadAd(AdRequestParams request) {
            String tagId = request.tagId;
            boolean again = used;
            used = true;
            MAIN.post(() -> {
                callback.onFailure(tagId);
                if (again) {
                    callback.onError(tagId, AdError5.REQUEST_TIMES_ERROR);
                } else if (tagId == null || tagId.isEmpty()) {
                    callback.onError(tagId, AdError5.INVALID_REQUEST);
                } else {
                    callback.onAdLoaded(tagId, create.apply(tagId));
                }
            });
        }
    }
}
