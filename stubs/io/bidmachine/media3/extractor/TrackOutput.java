package io.bidmachine.media3.extractor;

import io.bidmachine.media3.common.DataReader;
import io.bidmachine.media3.common.util.ParsableByteArray;

import java.io.IOException;

/** Stand-in for BidMachine's repackaged copy of media3: TrackOutput, the two members called. */
public interface TrackOutput {
    int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException;

    void sampleData(ParsableByteArray data, int length, int sampleDataPart);
}
