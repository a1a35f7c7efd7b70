/*
 * Pairs a memory cache, a bitmap pool and a bitmap config preference with a Handler bound to the
 * main looper; the constructor only stores the three collaborators.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;

public final class MainThreadDispatcher {
    private final MemoryCache primary;
    private final BitmapPool secondary;
    private final BitmapConfigPreference tertiary;
    /**
     * Created with each instance, so Looper.getMainLooper() runs on every construction.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public MainThreadDispatcher(MemoryCache primary, BitmapPool secondary, BitmapConfigPreference tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

}
