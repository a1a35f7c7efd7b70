/*
 * Static helpers that each take a media source factory plus a setting and return a factory; each
 * returns the very factory instance it was given.
 */
package unnamed;

import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.upstream.CmcdConfiguration;
import io.bidmachine.media3.extractor.text.SubtitleParser;

public final class MediaSourceFactories {

  @UnstableApi
  public static MediaSource.Factory withSubtitleParserFactory(MediaSource.Factory mediaSourceFactory, SubtitleParser.Factory subtitleParserFactory) {
    return mediaSourceFactory;
  }

  /**
   * Deprecated, and like its siblings it hands back its first argument unchanged.
   */
  @Deprecated
  @UnstableApi
  public static MediaSource.Factory withParseSubtitles(MediaSource.Factory mediaSourceFactory, boolean parseSubtitles) {
    return mediaSourceFactory;
  }

  @UnstableApi
  public static MediaSource.Factory withCmcdConfiguration(MediaSource.Factory mediaSourceFactory, CmcdConfiguration.Factory cmcdConfigurationFactory) {
    return mediaSourceFactory;
  }

}
