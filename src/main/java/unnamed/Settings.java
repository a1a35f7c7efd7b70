package unnamed;

import android.content.Context;

/** The upload manager's settings: the app it runs in and whether uploads are on. */
public final class Settings {
    private final Context context;
    private final boolean enabled;

    private Settings(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    public static Settings create(Context context, boolean enabled) {
        return new Settings(context, enabled);
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
