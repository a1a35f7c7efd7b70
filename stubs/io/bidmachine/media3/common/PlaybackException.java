package io.bidmachine.media3.common;

/** Stand-in for BidMachine's repackaged copy of media3: PlaybackException (a parameter type only). */
public class PlaybackException extends Exception {
}
