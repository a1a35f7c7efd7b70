package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface PlatformCheck {
    /**
     * @param context Your {@link Context}
     * @return true if supported, false if unsupported
     */
    boolean isSupported(@NotNull Context context);
}
