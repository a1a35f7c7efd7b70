package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Fetches data of a given type.
 *
 * @param <T> The type of data that will be obtained.
 */
public interface DataFetcher2<T> {

    /**
     * Fetch data from the data source.
     */
    @NonNull
    T loadData()
            throws IOException;

    /** Cleanup or recycle any resources used by this data fetcher.*/
    void cleanup();

    interface DataFetcherFactory<T>  {
        @NonNull
        Class<T> getDataClass();
        @NonNull
        DataFetcher2<T> build(@NonNull T data);
    }
}
