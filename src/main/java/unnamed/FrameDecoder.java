package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface FrameDecoder {
    /**
     * An interface for obtaining and releasing byte arrays, int arrays and bitmaps.
     */
    interface BitmapPool {
        /**
         * Obtain a byte array of the given size.
         *
         * @param size The size of the data array to obtain.
         */
        @NonNull
        byte[] obtainByteArray(int size);

        /**
         * Obtain an int array of the given size.
         *
         * @param size The size of the int array to obtain.
         */
        @NonNull
        int[] obtainIntArray(int size);

        /**
         * Obtain a {@link Bitmap} of the given size.
         *
         * @param width  The width in pixels of the bitmap.
         * @param height The height in pixels of the bitmap.
         * @param format The {@link Bitmap.Config} of the bitmap.
         */
        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config format);

        /**
         * Release a previously used byte array.
         *
         * @param bytes The byte array to release.
         */
        void releaseByteArray(@NonNull byte[] bytes);

        /**
         * Release a previously used int array.
         *
         * @param array The array to release.
         */
        void releaseIntArray(@NonNull int[] array);

        /**
         * Release a previously used {@link Bitmap}.
         *
         * @param bitmap The bitmap to release.
         */
        void releaseBitmap(@NonNull Bitmap bitmap);
    }

    void clear();

    /**
     * Sets the config to use when decoding and returning frames.
     */
    void setBitmapConfig(@NonNull Bitmap.Config bitmapConfig);

    /**
     * Returns the width of the frames.
     */
    int getWidth();

    /**
     * Returns the height of the frames.
     */
    int getHeight();

    /**
     * Returns the data being decoded.
     */
    @NonNull
    ByteBuffer getData();

    /**
     * Advances to the next frame.
     */
    void advance();

    /**
     * Returns the index of the current frame.
     */
    int getCurrentFrameIndex();

    /**
     * Rewinds to the first frame.
     */
    void rewind();

    @Nullable
    Bitmap getNextFrame();

    /**
     * Returns the number of times the frames should be looped.
     */
    int getLoopCount();

    /**
     * Returns the number of frames.
     */
    int getFrameCount();
}
