/*
 * Glide decoder that accepts any Bitmap and wraps the same instance in a Resource, ignoring the
 * requested width, height and options.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

public final class BitmapResourceDecoder implements ResourceDecoder<Bitmap, Bitmap> {

    @Override
    public boolean handles(@NonNull Bitmap source, @NonNull Options options) {
        // Accepts every source, so this decoder applies to any Bitmap input it is registered for.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(
            @NonNull Bitmap source, int width, int height, @NonNull Options options) {
        return new BitmapResource(source);
    }


    private static final class BitmapResource implements Resource<Bitmap> {

        private final Bitmap bitmap;

        BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @NonNull
        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            // Byte size computed by Glide's Util from the bitmap's dimensions and pixel config.
            return Util.getBitmapByteSize(bitmap);
        }

        /**
         * Does nothing, so releasing the resource leaves the wrapped bitmap as it is.
         */
        @Override
        public void recycle() {

        }

    }

}
