/*
 * Static surface-texture hooks that ignore all their arguments: the destroy hook always returns
 * false, and the size-change hook does nothing.
 */
package unnamed;

import android.graphics.SurfaceTexture;

import com.kwai.network.a.wh;

public final class SurfaceTextureHelper {
    public static boolean onSurfaceTextureDestroyed(wh listener, SurfaceTexture texture) {
        return false;
    }

    public static void onSurfaceTextureSizeChanged(wh listener, SurfaceTexture texture, int width, int height) {
    }
}
