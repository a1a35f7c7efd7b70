/*
 * Provides a DRM session setup hook that takes the media DRM, key request and player id and does
 * nothing.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

public final class DrmHelper {

    public static void initDrmSession(
            ExoMediaDrm exoMediaDrm, byte[] keyRequest, PlayerId playerId) {
        // Default implementation does nothing.
    }
}
