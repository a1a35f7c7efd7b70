/*
 * Holds fixed CMCD answers that ignore every argument: no default keys, one constant default
 * value, and every key allowed.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.CmcdConfiguration;

import com.google.common.collect.ImmutableListMultimap;

public final class CmcdDefaults {
    public static ImmutableListMultimap getDefaultKeys(CmcdConfiguration.RequestConfig requestConfig) {
        // Empty multimap, so no key gets a default entry.
        return ImmutableListMultimap.of();
    }

    public static int getDefaultValue(CmcdConfiguration.RequestConfig requestConfig, int value) {
        return -2147483647;
    }

    public static boolean shouldIncludeKey(CmcdConfiguration.RequestConfig requestConfig, String key) {
        // Accepts any key, including null.
        return true;
    }
}
