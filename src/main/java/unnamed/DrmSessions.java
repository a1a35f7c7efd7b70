/*
 * Static helpers around DrmSessionManager that do no DRM work: acquiring a session yields the
 * empty reference, prepare and release do nothing, and the unsupported manager is handed back.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

public final class DrmSessions {
    // Touches DrmSessionManager during class initialization; the value is not kept.
    static {
        DrmSessionManager manager = DrmSessionManager.DRM_UNSUPPORTED;
    }

    public static DrmSessionManager.DrmSessionReference acquireSession(DrmSessionManager drmSessionManager, @Nullable DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
        // Returns the shared empty reference whatever manager, dispatcher or format is passed;
        // none of the arguments is read.
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    @Deprecated
    public static DrmSessionManager getUnsupportedManager() {
        return DrmSessionManager.DRM_UNSUPPORTED;
    }

    public static void prepare(DrmSessionManager drmSessionManager) {
    }

    public static void release(DrmSessionManager drmSessionManager) {
    }
}
