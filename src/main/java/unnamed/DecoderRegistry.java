/*
 * Caches LoadPath lookups keyed by the data, resource and transcode class triple, with every map
 * access locked on the map itself. Callers try get first, then put the path they built, passing
 * null when none exists so a sentinel records the miss. isEmptyLoadPath tells that sentinel apart
 * from a real path, while get returns null only for triples never stored.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class DecoderRegistry {
    // Stored in place of a null path, marking keys known to have no path.
    private static final LoadPath<?, ?, ?> emptyLoadPath = new LoadPath(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(new DecodePath(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.emptyList(),
                    new UnitTranscoder<>(),
                    null)),
            null);
    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache =
            new ArrayMap<>();
    /**
     * Holds at most one spare lookup key; getAndSet(null) hands it to a single caller, so two
     * threads never fill the same key at once.
     */
    private final AtomicReference<MultiClassKey> lastKeyRef = new AtomicReference<>();

    // Reuses the last released key instead of allocating one per lookup.
    private MultiClassKey buildKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey key = lastKeyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
            Class<Data> dataClass, Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        MultiClassKey key = buildKey(dataClass, resourceClass, transcodeClass);

        final LoadPath<Data, TResource, Transcode> result;
        synchronized (cache) {
            result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // The key was only read under the lock and never stored, so it can be handed back for
        // reuse once the lookup ends.
        lastKeyRef.set(key);

        return result;
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            @Nullable LoadPath<?, ?, ?> path) {
        synchronized (cache) {
            // A fresh key is built because the map keeps it; storing the reusable lookup key would
            // let a later get overwrite a stored entry's key.
            cache.put(
                    new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    path == null ? emptyLoadPath : path);
        }
    }

    public boolean isEmptyLoadPath(@Nullable LoadPath<?, ?, ?> path) {
        // Returns false for null, so a plain miss from get is not reported as the sentinel.
        return emptyLoadPath.equals(path);
    }
}
