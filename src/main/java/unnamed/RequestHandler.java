package unnamed;

/** The monitor's request handling; it holds the host it serves. */
public class RequestHandler {
    private final AppHost host;

    public RequestHandler(AppHost host) {
        this.host = host;
    }

    public AppHost getHost() {
        return host;
    }
}
