/*
 * A static playlist-update hook that receives a tracker and a URI but does nothing with either.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.exoplayer.hls.playlist.HlsPlaylistTracker;

public final class PlaylistTrackerUtils {
    public static void onPlaylistUpdated(HlsPlaylistTracker hlsPlaylistTracker, Uri uri) {
    }
}
