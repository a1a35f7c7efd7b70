package unnamed;

import androidx.media3.common.C;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * Provides utils for {@link BandwidthMeter}.
 */
public final class BandwidthUtils {

  /**
   * Returns the constant representing an unset or unknown time or duration.
   */
  public static long getUnsetTime(BandwidthMeter bandwidthMeter) {
    return C.TIME_UNSET;
  }

}
