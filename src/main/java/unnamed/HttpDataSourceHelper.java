package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;

public final class HttpDataSourceHelper  {
    /**
     * Creates and returns a {@link DataSource}.
     *
     * @return The created {@link DataSource}.
     */
    @UnstableApi
    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}
