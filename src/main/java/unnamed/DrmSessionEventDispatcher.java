/*
 * Static methods that match the DrmSessionEventListener callbacks. Each one takes the listener
 * first, followed by that callback's arguments, and each has an empty body, so the listener is
 * never called and nothing is recorded.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

// No-op default handlers for DrmSessionEventListener callbacks.
public final class DrmSessionEventDispatcher {
    public static void onDrmKeysRestored(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {}

    public static void onDrmKeysLoaded(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {}

    public static void onDrmKeysRemoved(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {}

    /**
     * This overload takes the session state, while the deprecated overload below has the same
     * parameters without it.
     */
    public static void onDrmSessionAcquired(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, int state) {}

    @Deprecated
    public static void onDrmSessionAcquired(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {}

    /**
     * The error is accepted and then dropped; nothing is thrown or logged.
     */
    public static void onDrmSessionManagerError(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            Exception error) {}

    public static void onDrmSessionReleased(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {}
}
