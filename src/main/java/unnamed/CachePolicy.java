package unnamed;

/**
 * A fixed set of cache policies, each answering which data sources and decoded results it accepts.
 */
public abstract class CachePolicy {
  public static final CachePolicy LOCAL_TRANSFORMED = new CachePolicy() {
    @Override
    public boolean allowsSource(DataSource2 dataSource) {
      return dataSource == DataSource2.REMOTE;
    }

    @Override
    public boolean isCachingEnabled() {
      return true;
    }

    @Override
    public boolean isResourceCacheable() {
      return true;
    }

    @Override
    public boolean allowsDecoded(
      boolean isMemoryCacheable, DataSource2 dataSource, TransformType transformType) {
      return ((isMemoryCacheable && dataSource == DataSource2.DATA_DISK_CACHE)
        || dataSource == DataSource2.LOCAL) && transformType == TransformType.TRANSFORMED;
    }
  };

  public static final CachePolicy NONE = new CachePolicy() {
    @Override
    public boolean allowsSource(DataSource2 dataSource) {
      return false;
    }

    @Override
    public boolean isCachingEnabled() {
      return false;
    }

    @Override
    public boolean isResourceCacheable() {
      return false;
    }

    @Override
    public boolean allowsDecoded(
        boolean isMemoryCacheable, DataSource2 dataSource, TransformType transformType) {
      return false;
    }
  };

  public static final CachePolicy REMOTE_PREFERRED = new CachePolicy() {
    @Override
    public boolean allowsSource(DataSource2 dataSource) {
      return dataSource == DataSource2.REMOTE;
    }

    @Override
    public boolean isCachingEnabled() {
      return true;
    }

    @Override
    public boolean isResourceCacheable() {
      return true;
    }

    @Override
    public boolean allowsDecoded(
        boolean isMemoryCacheable, DataSource2 dataSource,  TransformType transformType) {
      return dataSource != DataSource2.RESOURCE_DISK_CACHE
          && dataSource != DataSource2.MEMORY_CACHE;
    }
  };

  public static final CachePolicy DATA_ONLY = new CachePolicy() {
    @Override
    public boolean allowsSource(DataSource2 dataSource) {
      return dataSource != DataSource2.DATA_DISK_CACHE && dataSource != DataSource2.MEMORY_CACHE;
    }

    @Override
    public boolean isCachingEnabled() {
      return true;
    }

    @Override
    public boolean isResourceCacheable() {
      return false;
    }

    @Override
    public boolean allowsDecoded(
        boolean isMemoryCacheable, DataSource2 dataSource, TransformType transformType) {
      return false;
    }
  };

  public static final CachePolicy RESOURCE_ONLY = new CachePolicy() {
    @Override
    public boolean allowsSource(DataSource2 dataSource) {
      return false;
    }

    @Override
    public boolean isCachingEnabled() {
      return false;
    }

    @Override
    public boolean isResourceCacheable() {
      return true;
    }

    @Override
    public boolean allowsDecoded(
        boolean isMemoryCacheable, DataSource2 dataSource, TransformType transformType) {
      return dataSource != DataSource2.RESOURCE_DISK_CACHE
          && dataSource != DataSource2.MEMORY_CACHE;
    }
  };

  public abstract boolean allowsSource(DataSource2 dataSource);

  public abstract boolean isCachingEnabled();

  public abstract boolean isResourceCacheable();

  /**
   * @param isFromMemoryCache flag passed by the caller
   * @param dataSource         The source of the data that we're considering
   * @param transformType      The transformation status of the data that we're considering
   */
  public abstract boolean allowsDecoded(
      boolean isFromMemoryCache, DataSource2 dataSource,
      TransformType transformType);
}
