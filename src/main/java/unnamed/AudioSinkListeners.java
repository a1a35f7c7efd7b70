/*
 * Static bodies for each AudioSink.Listener callback that do nothing at all; every method ignores
 * the listener and any other argument, so calling one has no effect.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioSinkListeners {
    public static void onSilenceSkipped(AudioSink.Listener listener) {
    }

    public static void onPositionDiscontinuity(AudioSink.Listener listener) {
    }

    public static void onAudioSinkError(AudioSink.Listener listener, Exception exc) {
    }

    public static void onUnderrun(AudioSink.Listener listener, long j) {
    }

    public static void onOffloadBufferEmptying(AudioSink.Listener listener) {
    }
}
