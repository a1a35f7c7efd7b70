package io.bidmachine.media3.common;

/** Stand-in for BidMachine's repackaged copy of media3: TrackSelectionParameters (a parameter type only). */
public class TrackSelectionParameters {
}
