/*
 * Static methods that take an ExoPlayer AudioOffloadListener and a flag; every body is empty, so
 * each call does nothing.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

public final class AudioOffloadNotifier {
    public static void notifySleepingForOffload(ExoPlayer.AudioOffloadListener listener, boolean sleeping) {}

    public static void notifyOffloadSupported(ExoPlayer.AudioOffloadListener listener, boolean enabled) {}

    public static void notifyOffloadState(ExoPlayer.AudioOffloadListener listener, boolean enabled) {}
}
