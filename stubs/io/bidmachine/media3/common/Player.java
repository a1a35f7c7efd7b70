package io.bidmachine.media3.common;

/** Stand-in for BidMachine's repackaged copy of media3: Player and the nested types its listener takes (parameter types only). */
public interface Player {
    interface Listener {
    }

    final class Events {
    }

    final class PositionInfo {
    }

    final class Commands {
    }
}
