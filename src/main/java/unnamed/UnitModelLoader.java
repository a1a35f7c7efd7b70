/*
 * Glide ModelLoader that hands the model back as its own data. It accepts every model, keys each
 * load by the model itself and uses a fetcher that returns the model at once. The loader and its
 * Factory are stateless singletons, and the Factory always returns the shared loader.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * One raw instance serves every Model type through an unchecked cast, which works because the
     * loader keeps no per-type state.
     */
    private static final UnitModelLoader<?> INSTANCE = new UnitModelLoader<>();

    @Override
    public boolean handles(@NonNull Model model) {
        return true;
    }

    @Deprecated
    public UnitModelLoader() {
    }

    public static <T> UnitModelLoader<T> getInstance() {
        return (UnitModelLoader<T>) INSTANCE;
    }

    @Override
    public ModelLoader.LoadData<Model> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
        // The cache key is an ObjectKey, so cache hits depend on the model's equals and hashCode.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new UnitFetcher(model));
    }

    public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
        private static final Factory<?> FACTORY = new Factory<>();

        public static <T> Factory<T> getInstance() {
            return (Factory<T>) FACTORY;
        }

        @Deprecated
        public Factory() {
        }

        @Override
        @NonNull
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
            // Every build returns the same shared loader instead of a new one.
            return UnitModelLoader.getInstance();
        }

        @Override
        public void teardown() {
        }
    }

    private static class UnitFetcher<Model> implements DataFetcher<Model> {
        private final Model resource;

        UnitFetcher(Model resource) {
            this.resource = resource;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Model> callback) {
            // Delivers the model right away, on the calling thread; because nothing is held or in
            // flight, cleanup and cancel have nothing to do.
            callback.onDataReady(this.resource);
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        @NonNull
        public Class<Model> getDataClass() {
            // Reports the model's runtime class, which may be a subclass of the declared type; a
            // null model would throw NullPointerException here.
            return (Class<Model>) this.resource.getClass();
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            // The data is reported as coming from a local source.
            return DataSource.LOCAL;
        }
    }
}
