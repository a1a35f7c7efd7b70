/*
 * Static entry points that mirror the MediaSourceEventListener callbacks. Every body is empty, so
 * nothing reaches the listener passed in and each call has no effect.
 */
package unnamed;

import androidx.annotation.Nullable;

import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class MediaSourceEventDispatch {
    public static void loadStarted(MediaSourceEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }
    public static void upstreamDiscarded(MediaSourceEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) { }
    public static void loadCompleted(MediaSourceEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }
    public static void loadCanceled(MediaSourceEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }
    /**
     * The exception and wasCanceled flag are accepted like the other arguments but never read or
     * rethrown.
     */
    public static void loadError(MediaSourceEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException exception, boolean wasCanceled) { }
    public static void downstreamFormatChanged(MediaSourceEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) { }
}
