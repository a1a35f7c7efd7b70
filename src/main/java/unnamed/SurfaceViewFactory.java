/*
 * Holds a constant with the no-op debug view provider, and a factory method that returns null for
 * any video size.
 */
package unnamed;

import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;

public final class SurfaceViewFactory {

  private static final DebugViewProvider DEBUG_VIEW_PROVIDER = DebugViewProvider.NONE;

  public static SurfaceView createView(int videoWidth, int videoHeight) {
      return null;
  }
}
