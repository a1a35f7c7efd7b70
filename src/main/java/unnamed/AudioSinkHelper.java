/*
 * Static no-op defaults for optional AudioSink operations. Each method takes the sink as its first
 * argument and ignores it. All of them return without doing anything except getOffloadSupport,
 * which always reports offload as unsupported.
 */
package unnamed;

import android.media.AudioDeviceInfo;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.util.Clock;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.audio.AudioOffloadSupport;
import io.bidmachine.media3.exoplayer.audio.AudioSink;

/**
 * Default no-op implementations of optional {@link AudioSink} operations.
 */
public final class AudioSinkHelper {

    /**
     * Marked as needing API 23, matching the AudioDeviceInfo type it receives; the device is
     * ignored.
     */
    @RequiresApi(23)
    public static void setPreferredDevice(AudioSink sink, @Nullable AudioDeviceInfo audioDeviceInfo) {
        // Do nothing.
    }

    public static void setClock(AudioSink sink, Clock clock) {
        // Do nothing.
    }

    /**
     * Returns the unsupported constant whatever the format, so callers treat every format as not
     * offloadable.
     */
    public static AudioOffloadSupport getOffloadSupport(AudioSink sink, Format format) {
        return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
    }

    public static void reset(AudioSink sink) {
        // Do nothing.
    }

    @RequiresApi(29)
    public static void setOffloadMode(AudioSink sink, int offloadMode) {
        // Do nothing.
    }

    @RequiresApi(29)
    public static void setAudioFormat(AudioSink sink, int audioSessionId, int inChannelMask) {
        // Do nothing.
    }

    public static void setSkipSilence(AudioSink sink, long skipSilenceEnabled) {
        // Do nothing.
    }

    public static void setPlayerId(AudioSink sink, @Nullable PlayerId playerId) {
        // Do nothing.
    }

}
