/*
 * Gathers static methods named after Player.Listener events, each taking the listener followed by
 * that event's values. Every body is empty, so a call neither invokes the listener nor stores
 * anything, and all arguments, null included, are accepted and ignored. Some methods carry
 * @Deprecated or media3's @UnstableApi, which affect compiler warnings and lint checks only, not
 * what the call does.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.UnstableApi;

import java.util.List;

public final class PlayerListenerEvents {

    public static void dispatchAudioAttributesChanged(Player.Listener listener, AudioAttributes audioAttributes) {
    }

    public static void dispatchAvailableCommandsChanged(Player.Listener listener, Player.Commands availableCommands) {
    }

    /**
     * Takes a raw List rather than a CueGroup, so the element type is unchecked, and the list is
     * never read.
     */
    @Deprecated
    @UnstableApi
    public static void dispatchCues(Player.Listener listener, List cues) {
    }

    public static void dispatchCuesChanged(Player.Listener listener, CueGroup cueGroup) {
    }

    public static void dispatchDeviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {
    }

    public static void dispatchDeviceVolumeChanged(Player.Listener listener, int volume) {
    }

    /**
     * The int parameter named volume comes first, followed by the mute flag.
     */
    public static void dispatchDeviceVolumeMuteChanged(Player.Listener listener, int volume, boolean muted) {
    }

    /**
     * Receives the player and an Events set together, but neither is queried.
     */
    public static void dispatchEvents(Player.Listener listener, Player player, Player.Events events) {
    }

    public static void dispatchIsLoadingChanged(Player.Listener listener, boolean isLoading) {
    }

    public static void dispatchIsPlayingChanged(Player.Listener listener, boolean isPlaying) {
    }

    public static void dispatchMaxSeekToPreviousPositionChanged(Player.Listener listener, long maxSeekToPreviousPositionMs) {
    }

    /**
     * mediaItem is marked Nullable, so null may be passed along with the int reason.
     */
    public static void dispatchMediaItemTransition(Player.Listener listener, @Nullable MediaItem mediaItem, int reason) {
    }

    public static void dispatchMediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    @UnstableApi
    public static void dispatchMetadata(Player.Listener listener, Metadata metadata) {
    }

    public static void dispatchPlayWhenReadyChanged(Player.Listener listener, boolean playWhenReady, int reason) {
    }

    /**
     * Pairs playWhenReady with a playback state int, whereas dispatchPlayWhenReadyChanged pairs
     * the flag with a reason.
     */
    @Deprecated
    @UnstableApi
    public static void dispatchPlayWhenReadyState(Player.Listener listener, boolean playWhenReady, int playbackState) {
    }

    public static void dispatchPlaybackParametersChanged(Player.Listener listener, PlaybackParameters playbackParameters) {
    }

    public static void dispatchPlaybackSuppressionReasonChanged(Player.Listener listener, int reason) {
    }

    /**
     * Takes state and reason together, while dispatchPlaybackStateChanged and
     * dispatchPlaybackStateInt take the state alone.
     */
    public static void dispatchPlaybackStateAndReason(Player.Listener listener, int playbackState, int reason) {
    }

    @Deprecated
    @UnstableApi
    public static void dispatchPlaybackStateChanged(Player.Listener listener, int playbackState) {
    }

    public static void dispatchPlaybackStateInt(Player.Listener listener, int playbackState) {
    }

    public static void dispatchPlayerError(Player.Listener listener, PlaybackException playbackException) {
    }

    /**
     * Unlike dispatchPlayerError, the error here is marked Nullable, so null is an expected
     * argument.
     */
    public static void dispatchPlayerErrorChanged(Player.Listener listener, @Nullable PlaybackException playbackError) {
    }

    public static void dispatchPlaylistMetadataChanged(Player.Listener listener, MediaMetadata playlistMetadata) {
    }

    /**
     * Takes the old position, then the new one, then the reason, in that order.
     */
    public static void dispatchPositionDiscontinuity(Player.Listener listener, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @UnstableApi
    public static void dispatchRepeatModeChanged(Player.Listener listener, int repeatMode) {
    }

    public static void dispatchSeekBackIncrementChanged(Player.Listener listener, long seekBackIncrementMs) {
    }

    public static void dispatchSeekForwardIncrementChanged(Player.Listener listener, long seekForwardIncrementMs) {
    }

    /**
     * The only method here with no event value; it takes just the listener.
     */
    public static void dispatchSeekProcessed(Player.Listener listener) {
    }

    @Deprecated
    @UnstableApi
    public static void dispatchSkipSilenceChanged(Player.Listener listener, boolean skipSilenceEnabled) {
    }

    /**
     * Has the same (listener, boolean) signature as dispatchEnabledStateChanged, so only the
     * method name tells the two apart at a call site.
     */
    public static void dispatchFlagChanged(Player.Listener listener, boolean flagValue) {
    }

    public static void dispatchEnabledStateChanged(Player.Listener listener, boolean enabled) {
    }

    /**
     * Takes the new timeline plus an int reason.
     */
    public static void dispatchTimelineChanged(Player.Listener listener, Timeline timeline, int reason) {
    }

    public static void dispatchTrackSelectionParametersChanged(Player.Listener listener, TrackSelectionParameters trackSelectionParameters) {
    }

    public static void dispatchTracksChanged(Player.Listener listener, Tracks tracks) {
    }

    public static void dispatchVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {
    }

    /**
     * Volume is a float here, whereas dispatchDeviceVolumeChanged takes an int.
     */
    public static void dispatchVolumeChanged(Player.Listener listener, float volume) {
    }
}
