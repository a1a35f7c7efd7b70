package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * Returns the given {@link Resource Resource&lt;T&gt;}s and performs no transformations.
 *
 * @param <T> The type of {@link Resource} this transformation accepts and produces.
 */
public final class EmptyTransformation<T> implements Transformation<T> {
    private static final Transformation<?> EMPTY = new EmptyTransformation<>();

    /**
     * Returns a {@link Transformation Transformation&lt;T&gt;} that performs no transformations.
     *
     * @param <T> The type of {@link Resource} this transformation will return.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> EmptyTransformation<T> getInstance() {
        return (EmptyTransformation<T>) EMPTY;
    }

    private EmptyTransformation() {}

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @NonNull
    @Override
    public Resource<T> transform(
            @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }
}
