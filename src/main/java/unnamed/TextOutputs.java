/*
 * Deprecated static cue dispatcher with an empty body, so calls do nothing.
 */
package unnamed;

import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

public final class TextOutputs {
  @Deprecated
  public static void dispatchCues(TextOutput output, List cues) {}
}
