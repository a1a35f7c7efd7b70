package io.bidmachine.media3.exoplayer.analytics;

/** Stand-in for BidMachine's repackaged copy of media3: PlayerId, with its UNSET value. */
public final class PlayerId {
    public static final PlayerId UNSET = new PlayerId();
}
