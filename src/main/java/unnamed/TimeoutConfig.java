/*
 * Supplies fixed network limits and timeouts held in public fields, which callers may overwrite
 * before the getters read them.
 */
package unnamed;

public class TimeoutConfig implements NetworkConfig {
    public int maxIdleConnections = 40;
    public int connectTimeoutMs = 30000;
    public int readTimeoutMs = 120000;
    public int keepAliveMs = 7200000;
    public int maxRequestsPerHost = 80;
    public int maxRequests = 80;
    public int batchSize = 20;

    @Override
    public int getMaxRequests() {
        return maxRequests;
    }

    @Override
    public long getConnectTimeoutMs() {
        // Timeouts are stored as int milliseconds and widened to long here; for example 30000 is
        // 30 seconds, and readTimeoutMs 120000 is two minutes.
        return connectTimeoutMs;
    }

    @Override
    public long getReadTimeoutMs() {
        return readTimeoutMs;
    }

    @Override
    public long getKeepAliveMs() {
        return keepAliveMs;
    }

    @Override
    public int getMaxRequestsPerHost() {
        return maxRequestsPerHost;
    }

    @Override
    public int getMaxIdleConnections() {
        return maxIdleConnections;
    }

    @Override
    public int getBatchSize() {
        return batchSize;
    }
}
