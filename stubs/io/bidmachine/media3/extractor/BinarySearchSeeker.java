package io.bidmachine.media3.extractor;

/** Stand-in for BidMachine's repackaged copy of media3: BinarySearchSeeker.TimestampSeeker (a parameter type only). */
public class BinarySearchSeeker {
    public interface TimestampSeeker {
    }
}
