package io.bidmachine.media3.exoplayer.source;

import io.bidmachine.media3.datasource.TransferListener;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;

/** Stand-in for BidMachine's repackaged copy of media3: MediaSource, its nested types and the one member called. */
public interface MediaSource {
    interface Factory {
    }

    interface MediaSourceCaller {
    }

    final class MediaPeriodId {
    }

    void prepareSource(MediaSourceCaller caller, TransferListener mediaTransferListener, PlayerId playerId);
}
