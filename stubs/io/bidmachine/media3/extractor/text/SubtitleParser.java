package io.bidmachine.media3.extractor.text;

/** Stand-in for BidMachine's repackaged copy of media3: SubtitleParser.Factory (a parameter type only). */
public interface SubtitleParser {
    interface Factory {
    }
}
