/*
 * Adapts two pools to the FrameDecoder.BitmapPool contract. Bitmaps always go through the wrapped
 * bitmapPool. Byte and int arrays use the optional ArrayPool when it is present, and fall back to
 * plain allocation otherwise.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ArrayPoolBitmapPool implements FrameDecoder.BitmapPool {

    private final BitmapPool bitmapPool;
    @Nullable
    private final ArrayPool arrayPool;

    public ArrayPoolBitmapPool(BitmapPool bitmapPool, @Nullable ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @NonNull
    @Override
    public byte[] obtainByteArray(int size) {
        // ArrayPool.get may hand back a recycled array longer than size, so callers must not
        // assume its length equals size.
        return arrayPool == null ? new byte[size] : arrayPool.get(size, byte[].class);
    }

    @Override
    public void releaseByteArray(@NonNull byte[] bytes) {
        // With no ArrayPool there is nowhere to return the array, so it is left to the garbage
        // collector.
        if (arrayPool == null) {
            return;
        }

        arrayPool.put(bytes);
    }

    @NonNull
    @Override
    public int[] obtainIntArray(int size) {
        return arrayPool == null ? new int[size] : arrayPool.get(size, int[].class);
    }

    @Override
    public void releaseIntArray(@NonNull int[] ints) {
        // Same rule as for byte arrays: without a pool the int array is simply dropped.
        if (arrayPool == null) {
            return;
        }

        arrayPool.put(ints);
    }

    @Override
    public void releaseBitmap(@NonNull Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }

    @NonNull
    @Override
    public Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config) {
        return bitmapPool.get(width, height, config);
    }
}
