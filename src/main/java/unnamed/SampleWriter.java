/*
 * Forwards sample bytes to a TrackOutput, from either a DataReader or a ParsableByteArray, always
 * passing 0 as the last sampleData argument.
 */
package unnamed;

import io.bidmachine.media3.common.DataReader;
import io.bidmachine.media3.common.util.ParsableByteArray;
import io.bidmachine.media3.extractor.TrackOutput;

import java.io.IOException;

public final class SampleWriter {

    /**
     * Returns the TrackOutput's result unchanged and lets its IOException propagate.
     */
    public static int sampleDataFromReader(TrackOutput trackOutput, DataReader dataReader, int length, boolean allowEndOfInput) throws IOException {
        return trackOutput.sampleData(dataReader, length, allowEndOfInput, 0);
    }

    public static void sampleDataFromArray(TrackOutput trackOutput, ParsableByteArray data, int length) {
        trackOutput.sampleData(data, length, 0);
    }
}
