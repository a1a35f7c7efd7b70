package unnamed;

import android.content.Context;

/** The upload manager's settings: whether uploads are on. */
public final class Settings {
    private final boolean enabled;

    private Settings(boolean enabled) {
        this.enabled = enabled;
    }

    public static Settings create(Context context, boolean enabled) {
        return new Settings(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
