/*
 * Five fixed Glide disk cache policies, each an anonymous subclass. Each one answers four
 * questions: whether fetched source data is written to disk, whether cached data may be decoded,
 * whether cached transformed resources may be read back, and whether a decoded resource is
 * written. The constants hold no state, so one of them can be shared by any number of loads.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * A fixed set of cache policies, each answering which data sources and decoded results it accepts.
 */
public abstract class CachePolicy extends DiskCacheStrategy {
  /**
   * Caches raw data only when it came from the network. A resource is cached only when it is
   * transformed and either decoded locally or memory-cacheable and read from the data disk cache;
   * for example, TRANSFORMED from LOCAL gives true and TRANSFORMED from REMOTE gives false.
   */
  public static final CachePolicy LOCAL_TRANSFORMED = new CachePolicy() {
    @Override
    public boolean isDataCacheable(DataSource dataSource) {
      return dataSource == DataSource.REMOTE;
    }

    @Override
    public boolean decodeCachedData() {
      return true;
    }

    @Override
    public boolean decodeCachedResource() {
      return true;
    }

    @Override
    public boolean isResourceCacheable(
      boolean isMemoryCacheable, DataSource dataSource, EncodeStrategy transformType) {
      return ((isMemoryCacheable && dataSource == DataSource.DATA_DISK_CACHE)
        || dataSource == DataSource.LOCAL) && transformType == EncodeStrategy.TRANSFORMED;
    }
  };

  /**
   * Turns off every cache read and write.
   */
  public static final CachePolicy NONE = new CachePolicy() {
    @Override
    public boolean isDataCacheable(DataSource dataSource) {
      return false;
    }

    @Override
    public boolean decodeCachedData() {
      return false;
    }

    @Override
    public boolean decodeCachedResource() {
      return false;
    }

    @Override
    public boolean isResourceCacheable(
        boolean isMemoryCacheable, DataSource dataSource, EncodeStrategy transformType) {
      return false;
    }
  };

  /**
   * Caches network data, and every resource except one already read from the resource disk cache
   * or memory cache, so a cached result is not stored a second time.
   */
  public static final CachePolicy REMOTE_PREFERRED = new CachePolicy() {
    @Override
    public boolean isDataCacheable(DataSource dataSource) {
      return dataSource == DataSource.REMOTE;
    }

    @Override
    public boolean decodeCachedData() {
      return true;
    }

    @Override
    public boolean decodeCachedResource() {
      return true;
    }

    @Override
    public boolean isResourceCacheable(
        boolean isMemoryCacheable, DataSource dataSource,  EncodeStrategy transformType) {
      return dataSource != DataSource.RESOURCE_DISK_CACHE
          && dataSource != DataSource.MEMORY_CACHE;
    }
  };

  /**
   * Stores source data from any source except the data disk cache or memory cache, and reads it
   * back, but never stores or reads transformed resources.
   */
  public static final CachePolicy DATA_ONLY = new CachePolicy() {
    @Override
    public boolean isDataCacheable(DataSource dataSource) {
      return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
    }

    @Override
    public boolean decodeCachedData() {
      return true;
    }

    @Override
    public boolean decodeCachedResource() {
      return false;
    }

    @Override
    public boolean isResourceCacheable(
        boolean isMemoryCacheable, DataSource dataSource, EncodeStrategy transformType) {
      return false;
    }
  };

  /**
   * Opposite of DATA_ONLY: stores no source data, but reads resources and writes them under the
   * same rule as REMOTE_PREFERRED.
   */
  public static final CachePolicy RESOURCE_ONLY = new CachePolicy() {
    @Override
    public boolean isDataCacheable(DataSource dataSource) {
      return false;
    }

    @Override
    public boolean decodeCachedData() {
      return false;
    }

    @Override
    public boolean decodeCachedResource() {
      return true;
    }

    @Override
    public boolean isResourceCacheable(
        boolean isMemoryCacheable, DataSource dataSource, EncodeStrategy transformType) {
      return dataSource != DataSource.RESOURCE_DISK_CACHE
          && dataSource != DataSource.MEMORY_CACHE;
    }
  };

  public abstract boolean isDataCacheable(DataSource dataSource);

  /**
   * True when data already on disk may be decoded instead of being fetched again.
   */
  public abstract boolean decodeCachedData();

  public abstract boolean decodeCachedResource();

  /**
   * @param isFromMemoryCache flag passed by the caller
   * @param dataSource         The source of the data that we're considering
   * @param transformType      The transformation status of the data that we're considering
   */
  public abstract boolean isResourceCacheable(
      boolean isFromMemoryCache, DataSource dataSource,
      EncodeStrategy transformType);
}
