/*
 * Maps a triple of classes to a list of classes. Lookups borrow a single pooled key so that a get
 * does not allocate a key, while puts build a fresh key because the stored key must not change
 * afterward. Both map accesses lock on the map itself, since ArrayMap has no locking of its own.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A threadsafe cache of lists of classes, keyed by a {@link MultiClassKey} of three classes.
 */
public class MultiClassKeyCache {
    private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
    private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    @Nullable
    public List<Class<?>> getDecodePaths(@NonNull Class<?> dataClass,
                                        @NonNull Class<?> decodeClass,
                                        @NonNull Class<?> transformedClass) {
        // getAndSet(null) takes the pooled key exclusively; when another thread already holds it,
        // a new key is built, so two concurrent gets never mutate the same key.
        MultiClassKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, decodeClass, transformedClass);
        } else {
            key.set(dataClass, decodeClass, transformedClass);
        }

        List<Class<?>> result;
        synchronized (cache) {
            // atomic multi-get.
            result = cache.get(key);
        }
        // The key goes back to the pool only after the lookup, so it cannot be reset while the map
        // is still comparing it; a null result means no paths were stored for this triple.
        reusableKey.set(key);
        return result;
    }

    public void putDecodePaths(@NonNull Class<?> dataClass,
                               @NonNull Class<?> decodeClass,
                               @NonNull Class<?> transformedClass,
                               @NonNull List<Class<?>> paths) {
        // A new key is built here because the map keeps it; storing the pooled key would let later
        // lookups mutate a stored key and break the map.
        synchronized (cache) {
            // atomic multi-put.
            cache.put(new MultiClassKey(dataClass, decodeClass, transformedClass), paths);
        }
    }
}
