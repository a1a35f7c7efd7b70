/*
 * Takes a TimestampSeeker and does nothing with it, so calls have no effect.
 */
package unnamed;

import io.bidmachine.media3.extractor.BinarySearchSeeker;

public final class TimestampSeekerHelper {
    public static void handle(BinarySearchSeeker.TimestampSeeker seeker) {
    }
}
