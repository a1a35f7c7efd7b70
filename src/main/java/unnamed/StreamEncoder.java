/*
 * Copies an InputStream into a file through a buffer borrowed from a Glide ArrayPool and returns
 * whether the whole copy finished. An IOException is logged at debug level and turned into a false
 * result instead of being thrown. The output stream is closed whenever it was opened, the buffer
 * is handed back to the pool, and the input stream is left open for the caller.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the data from an {@link java.io.InputStream} into a file, using a buffer taken from the
 * array pool.
 */
public class StreamEncoder implements ResourceEncoder<InputStream> {
  private static final String TAG = "StreamEncoder";
  private final ArrayPool byteArrayPool;

  public StreamEncoder(ArrayPool byteArrayPool) {
    this.byteArrayPool = byteArrayPool;
  }

  @Override
  public boolean encode(@NonNull InputStream data, @NonNull File file, @NonNull Options options) {
    // The pool returns an array at least 65536 bytes long; read(buffer) fills up to the array's
    // real length.
    byte[] buffer = byteArrayPool.get(65536, byte[].class);
    boolean success = false;
    OutputStream os = null;
    try {
      os = new FileOutputStream(file);
      int read;
      while ((read = data.read(buffer)) != -1) {
        os.write(buffer, 0, read);
      }
      // Closing inside the try means that a failure while flushing on close counts as a failed
      // copy; the second close in finally is then a no-op.
      os.close();
      success = true;
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Failed to encode data onto the OutputStream", e);
      }
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          // Do nothing.
        }
      }
      // Runs on every path, including after an exception, so the buffer must not be used after
      // this line.
      byteArrayPool.put(buffer);
    }
    return success;
  }
}
