package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher {
    private final DispatchSource primary;
    private final Context2 secondary;
    private final BitmapConfigPreference tertiary;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public MainThreadDispatcher(DispatchSource primary, Context2 secondary, BitmapConfigPreference tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

}
