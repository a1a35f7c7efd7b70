/*
 * Static counterparts of the media player listener callbacks. Each takes the listener first,
 * followed by that callback's own parameters. Every body is empty, so a call never touches the
 * listener or reads its arguments. A null listener or an out-of-range reason code therefore passes
 * through with no effect.
 */
package unnamed;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.UnstableApi;

import java.util.List;

// No-op default bodies for Player.Listener callbacks.
public final class PlayerListenerDispatch {

  /**
   * Receives the batched events of one player update. No individual callback below is invoked from
   * here.
   */
  public static void onEvents(Player.Listener listener, Player player, Player.Events events) {
  }

  /**
   * Both PositionInfo values and the reason are ignored, so this call changes no position
   * tracking.
   */
  public static void onPositionDiscontinuity(Player.Listener listener, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
  }

  public static void onIsPlayingChanged(Player.Listener listener, boolean isPlaying) {
  }

  /**
   * Keeps the same empty body as onIsLoadingChanged, which takes the same loading flag.
   */
  @Deprecated
  @UnstableApi
  public static void onLoadingChanged(Player.Listener listener, boolean isLoading) {
  }

  public static void onTimelineChanged(Player.Listener listener, Timeline timeline, int reason) {
  }

  public static void onPlayWhenReadyChanged(Player.Listener listener, boolean playWhenReady, int reason) {
  }

  @Deprecated
  @UnstableApi
  public static void onPlaybackSuppressionReasonChanged(Player.Listener listener, int reason) {
  }

  public static void onVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {
  }

  public static void onIsLoadingChanged(Player.Listener listener, boolean isLoading) {
  }

  public static void onSeekForwardIncrementChanged(Player.Listener listener, long incrementMs) {
  }

  /**
   * Both this method and onPlayerErrorChanged are empty. The latter also accepts a null error, as
   * its annotation allows.
   */
  public static void onPlayerError(Player.Listener listener, PlaybackException error) {
  }

  public static void onTracksChanged(Player.Listener listener, Tracks tracks) {
  }

  public static void onVolumeChanged(Player.Listener listener, float volume) {
  }

  @UnstableApi
  public static void onMetadata(Player.Listener listener, Metadata metadata) {
  }

  public static void onTrackSelectionParametersChanged(Player.Listener listener, TrackSelectionParameters parameters) {
  }

  public static void onSkipSilenceEnabledChanged(Player.Listener listener, boolean enabled) {
  }

  public static void onAvailableCommandsChanged(Player.Listener listener, Player.Commands commands) {
  }

  public static void onRepeatModeChanged(Player.Listener listener, int repeatMode) {
  }

  public static void onSeekBackIncrementChanged(Player.Listener listener, long incrementMs) {
  }

  public static void onRenderedFirstFrame(Player.Listener listener) {
  }

  public static void onSurfaceSizeChanged(Player.Listener listener, int width, int height) {
  }

  public static void onShuffleModeEnabledChanged(Player.Listener listener, boolean enabled) {
  }

  public static void onAudioAttributesChanged(Player.Listener listener, AudioAttributes attributes) {
  }

  /**
   * mediaItem may be null, as annotated. The empty body never dereferences it.
   */
  public static void onMediaItemTransition(Player.Listener listener, @Nullable MediaItem mediaItem, int reason) {
  }

  public static void onPlayerErrorChanged(Player.Listener listener, @Nullable PlaybackException error) {
  }

  @UnstableApi
  public static void onPlaybackStateChanged(Player.Listener listener, int state) {
  }

  public static void onPlaybackParametersChanged(Player.Listener listener, PlaybackParameters parameters) {
  }

  /**
   * The cues arrive as a raw List, so their element types are unchecked, but the body never reads
   * them.
   */
  @Deprecated
  @UnstableApi
  public static void onLegacyCues(Player.Listener listener, List cues) {
  }

  public static void onAudioSessionIdChanged(Player.Listener listener, int audioSessionId) {
  }

  public static void onMediaMetadataChanged(Player.Listener listener, MediaMetadata metadata) {
  }

  /**
   * Takes playWhenReady and state together in one deprecated call. onPlayWhenReadyChanged and
   * onPlaybackStateChanged take these values separately.
   */
  @Deprecated
  @UnstableApi
  public static void onPlayerStateChanged(Player.Listener listener, boolean playWhenReady, int state) {
  }

  public static void onMaxSeekToPreviousPositionChanged(Player.Listener listener, long positionMs) {
  }

  public static void onCues(Player.Listener listener, CueGroup cueGroup) {
  }

  public static void onPlaylistMetadataChanged(Player.Listener listener, MediaMetadata metadata) {
  }

  public static void onDeviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {
  }

  /**
   * volume and muted arrive together, and neither is validated.
   */
  public static void onDeviceVolumeChanged(Player.Listener listener, int volume, boolean muted) {
  }

  public static void onPlaybackSuppressionChanged(Player.Listener listener, int reason) {
  }

}
