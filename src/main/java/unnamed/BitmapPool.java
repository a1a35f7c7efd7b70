package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * An interface for a pool that allows users to reuse {@link android.graphics.Bitmap}
 * objects they no longer need.
 */
public interface BitmapPool {

  void trimMemory(int level);

  void clearMemory();

  void put(Bitmap bitmap);

  @NonNull
  Bitmap getDirty(int width, int height, Bitmap.Config config);

  @NonNull
  Bitmap get(int width, int height, Bitmap.Config config);
}
