/*
 * Opens a data source by asking the given HTTP factory for a new one.
 */
package unnamed;

import com.mbridge.msdk.playercommon.exoplayer2.upstream.DataSource;
import com.mbridge.msdk.playercommon.exoplayer2.upstream.HttpDataSource;

public final class DataSourceFactories {

    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        // A null factory throws NullPointerException here.
        return factory.createDataSource();

    }
}
