package unnamed;

import io.bidmachine.media3.common.util.TimestampIterator;

public final class TimestampUtil {
    // Always reports the unset time value, whatever the iterator holds.
    public static long unsetTimestamp(TimestampIterator timestampIterator) {
        return -9223372036854775807L;
    }
}
