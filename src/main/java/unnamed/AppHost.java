/*
 * Gathers the performance monitor's components behind one interface, along with the app's Context,
 * a permission check and a start call, so each can be reached through a getter.
 */
package unnamed;

import android.content.Context;

/** The performance monitor's components and the app they run in. */
public interface AppHost {
    ItemFilter getItemFilter();

    NetworkConfig getNetworkConfig();

    ActivityFilter getActivityFilter();

    ExecutorSource getExecutorSource();

    DeviceInfoCollector getAppSettings();

    UpdateChecker getConnectionFactory();

    Backoff getBackoff();

    DeviceIdProvider getResourcePool();

    RequestHandler getRequestHandler();

    /**
     * Returns the sampling settings: an override value and the app's sampling percent.
     */
    AppOpenListener getOverride();

    boolean verifyPermission();

    SharedPrefsEditor getPreferences();

    NetworkStateManager getNetworkStateManager();

    void start();

    Context getContext();
}
