/*
 * Serves as the application's AppHost, creating each collaborator on its first request and
 * returning that same instance afterwards. Several collaborators receive this locator itself, so
 * they can reach the others through it; the rest get the application context or nothing. Only the
 * preferences editor is built eagerly in the constructor. The network state manager is fetched
 * from its own getInstance on each call rather than kept here. start forces the network state
 * manager and the UpdateChecker into existence.
 */
package unnamed;

import android.content.Context;

import okhttp3.internal.connection.StringFog;

public class ServiceLocator2 implements AppHost {
    Context appContext;
    ItemFilter modelLoaderSource;
    NetworkConfig networkConfig;
    ActivityFilter cacheStore;
    ErrorCodeClassifier threadPoolFactory;
    DeviceInfoCollector bitmapPoolHolder;
    UpdateChecker connectionFactory;
    Backoff memoryPolicy;
    DeviceIdProvider resourcePool;
    RequestHandler requestHandler;
    AppOpenListener requestFactory;
    SharedPrefsEditor appConfig;

    public ServiceLocator2(Context context) {
        // Keeps the application context rather than the caller's, so a passed Activity is not held
        // by this long-lived object.
        this.appContext = context.getApplicationContext();
        this.appConfig = SdkInstanceCache.getInstance(
                context,
                StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public ItemFilter getItemFilter() {
        if (modelLoaderSource == null) {
            modelLoaderSource = new DefaultModelLoaderSource(this);
        }
        return modelLoaderSource;
    }

    @Override
    public NetworkConfig getNetworkConfig() {
        if (networkConfig == null) {
            networkConfig = new TimeoutConfig();
        }
        return networkConfig;
    }

    @Override
    public ActivityFilter getActivityFilter() {
        if (cacheStore == null) {
            cacheStore = new ActivityFilter2(appContext);
        }
        return cacheStore;
    }

    @Override
    public ExecutorSource getExecutorSource() {
        if (threadPoolFactory == null) {
            threadPoolFactory = new ErrorCodeClassifier();
        }
        return threadPoolFactory;
    }

    @Override
    public DeviceInfoCollector getAppSettings() {
        if (bitmapPoolHolder == null) {
            bitmapPoolHolder = new DeviceInfoCollector(this);
        }
        return bitmapPoolHolder;
    }

    @Override
    public UpdateChecker getConnectionFactory() {
        if (connectionFactory == null) {
            connectionFactory = new UpdateChecker(this);
        }
        return connectionFactory;
    }

    @Override
    public Backoff getBackoff() {
        if (memoryPolicy == null) {
            memoryPolicy = new BackoffTimer();
        }
        return memoryPolicy;
    }

    @Override
    public DeviceIdProvider getResourcePool() {
        if (resourcePool == null) {
            resourcePool = new DeviceIdProvider(appContext.getApplicationContext());
        }
        return resourcePool;
    }

    @Override
    public RequestHandler getRequestHandler() {
        if (requestHandler == null) {
            requestHandler = new RequestHandler(this);
        }
        return requestHandler;
    }

    @Override
    public AppOpenListener getOverride() {
        if (requestFactory == null) {
            // The AppOpenListener returned here is a SamplingConfig built with this locator.
            requestFactory = new SamplingConfig(this);
        }
        return requestFactory;
    }

    @Override
    public boolean verifyPermission() {
        // Never returns false: a missing permission throws a RuntimeException, so callers get
        // either true or an exception.
        if (!PermissionChecker.hasPermission(this.appContext, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
            throw new RuntimeException(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public SharedPrefsEditor getPreferences() {
        return appConfig;
    }

    @Override
    public NetworkStateManager getNetworkStateManager() {
        // Not cached in a field; each call goes through NetworkStateManager.getInstance with the
        // application context.
        return NetworkStateManager.getInstance(appContext);
    }

    @Override
    public void start() {
        // The results are discarded; these calls exist to create the objects now instead of on
        // first use.
        getNetworkStateManager();
        getConnectionFactory();
    }

    @Override
    public Context getContext() {
        return this.appContext;
    }
}
