package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DataFetcher<T> {
    public interface DataCallback<T> {
        void onDataReady(@Nullable T data);
        void onLoadFailed(@NonNull Exception e);
    }

    void cleanup();
    void cancel();
    @NonNull Class<T> getDataClass();
    @NonNull DataSource2 getDataSource();
    void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);
}
