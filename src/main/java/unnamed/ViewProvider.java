/*
 * View factory that always returns null, whatever track manager is given.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.kwai.network.a.qi;

public final class ViewProvider {
    @Nullable
    public static View createView(qi adPlayTrackManager) {
        return null;
    }
}
