package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;

public final class CmcdMediaSourceFactories {

  /**
   * Returns the given media source factory unchanged; the CMCD configuration is ignored.
   *
   * @param mediaSourceFactory Original media source factory
   * @param cmcdConfigurationFactory Not used
   * @return The same media source factory unchanged
   */
  @UnstableApi
  public static MediaSource.Factory withCmcdConfiguration(
          MediaSource.Factory mediaSourceFactory,
          CmcdConfiguration.Factory cmcdConfigurationFactory) {
    return mediaSourceFactory;
  }
  
}
