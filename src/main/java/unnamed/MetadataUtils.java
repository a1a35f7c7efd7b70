/*
 * Empty metadata hooks: populateMetadata leaves the builder unchanged, and both extractors always
 * return null.
 */
package unnamed;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.Metadata;

public final class MetadataUtils {
    public static void populateMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {
    }

    @Nullable
    public static byte[] extractBinaryData(Metadata.Entry entry) {
        return null;
    }

    @Nullable
    public static Format extractFormat(Metadata.Entry entry) {
        return null;
    }
}
