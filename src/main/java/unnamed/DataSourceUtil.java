/*
 * Creates a media DataSource by delegating straight to the given HTTP factory, with no extra
 * configuration.
 */
package unnamed;

import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.datasource.DataSource;
import io.bidmachine.media3.datasource.HttpDataSource;

public final class DataSourceUtil {

  @UnstableApi
  public static DataSource createDataSource(HttpDataSource.Factory factory) {
  return factory.createDataSource();
  }
}
