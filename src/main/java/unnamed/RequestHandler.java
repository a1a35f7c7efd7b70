package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The monitor's uploads: the report plugin that adds the app's values to events and reports, and
 * the HTTP client, set up from the host's network config, that posts batches of reports to the
 * analytics server (the {@code backend.url} setting, path {@code /apm}).
 */
public class RequestHandler {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final AppHost host;
    private ReportPlugin plugin;
    private OkHttpClient client;

    public RequestHandler(AppHost host) {
        this.host = host;
    }

    public synchronized ReportPlugin getPlugin() {
        if (plugin == null) {
            plugin = new ReportParamsPlugin(host);
        }
        return plugin;
    }

    private synchronized OkHttpClient getClient() {
        if (client == null) {
            NetworkConfig config = host.getNetworkConfig();
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(config.getMaxRequests());
            dispatcher.setMaxRequestsPerHost(config.getMaxRequestsPerHost());
            client = new OkHttpClient.Builder()
                    .dispatcher(dispatcher)
                    .connectionPool(new ConnectionPool(config.getMaxIdleConnections(), config.getKeepAliveMs(), TimeUnit.MILLISECONDS))
                    .connectTimeout(config.getConnectTimeoutMs(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeoutMs(), TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /** Posts the reports, each filled with the app's values, in one request; true when the server took them. */
    boolean upload(List<ReportData> batch) {
        String server = System.getProperty(HostConfig.BACKEND_URL);
        if (server == null) {
            Logger2.warn(PerformanceMonitor.LABEL, "no analytics server set (" + HostConfig.BACKEND_URL + ")");
            return false;
        }
        JSONObject request = new JSONObject();
        JSONArray reports = new JSONArray();
        for (ReportData data : batch) {
            getPlugin().fillRequest(data, request);
            reports.put(data.getJson());
        }
        try {
            request.put("reports", reports);
        } catch (JSONException ignored) {
        }
        Request post = new Request.Builder()
                .url(server + "/apm")
                .post(RequestBody.create(request.toString(), JSON))
                .build();
        try (Response response = getClient().newCall(post).execute()) {
            Logger2.debug(PerformanceMonitor.LABEL, "uploaded " + batch.size() + " reports: " + response.code());
            return response.isSuccessful();
        } catch (IOException e) {
            Logger2.warn(PerformanceMonitor.LABEL, "upload failed: " + e);
            return false;
        }
    }
}
