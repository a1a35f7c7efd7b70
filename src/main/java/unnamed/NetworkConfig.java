/*
 * Network limits by name: request caps, timeouts, keep-alive, idle connections and batch size.
 */
package unnamed;

public interface NetworkConfig {
    int getMaxRequests();

    long getConnectTimeoutMs();

    long getReadTimeoutMs();

    long getKeepAliveMs();

    int getMaxRequestsPerHost();

    int getMaxIdleConnections();

    int getBatchSize();
}
