package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Receives an integer progress value for a given Segment.
 */
public interface ProgressListener {
    void onProgress(@NotNull Segment<?> segment, int progress);
}
