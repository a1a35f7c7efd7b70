package unnamed;

import androidx.media3.exoplayer.upstream.CmcdConfiguration;

import com.google.common.collect.w1;

public final class CmcdDefaults {
    public static w1 getDefaultKeys(CmcdConfiguration.RequestConfig requestConfig) {
        return w1.ec();
    }

    public static int getDefaultValue(CmcdConfiguration.RequestConfig requestConfig, int value) {
        return -2147483647;
    }

    public static boolean shouldIncludeKey(CmcdConfiguration.RequestConfig requestConfig, String key) {
        return true;
    }
}
