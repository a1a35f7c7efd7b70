/*
 * Two pass-through helpers: unwrap returns its Extractor argument unchanged, and emptyTrackList
 * ignores its argument and returns an empty immutable list.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import io.bidmachine.media3.extractor.Extractor;

import java.util.List;

public final class ExtractorHelper {
    public static Extractor unwrap(Extractor extractor) {
        return extractor;
    }

    public static List emptyTrackList(Extractor presetExtractor) {
        return ImmutableList.of();
    }
}
