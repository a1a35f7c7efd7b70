package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Stand-in for the game's backend servers (ad-slot config, stats beacons, report and analytics
 * uploads), which can't be had here. One small HTTP server on a free loopback port, started by the
 * start command and by tests. Starting it sets the system property {@value #URL_SETTING}, the
 * setting that the code's base-URL holders read, so the code reaches it and no fixed address.
 * Each backend registers a route that recognises its requests and works out its answer from what
 * the request carries; a request no route takes is recorded and answered 200 with an empty body,
 * as a beacon sink does.
 */
public final class BackendServer {
    public static final String URL_SETTING = "backend.url";

    /** One request as it arrived. */
    public static final class Request {
        public final String method;
        public final String path;
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A backend's answer: status and body. */
    public static final class Response {
        public final int status;
        public final byte[] body;

        public Response(int status, String body) {
            this.status = status;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A backend behind this server. */
    public interface Route {
        Response answer(Request request) throws Exception;
    }

    private static BackendServer running;

    private final HttpServer http;
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final List<Map.Entry<Predicate<Request>, Route>> routes = new CopyOnWriteArrayList<>();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        route(SlotConfigBackend::accepts, SlotConfigBackend::answer);
        http.start();
    }

    /** Starts the server once per process and points the setting at it. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer();
        }
        System.setProperty(URL_SETTING, running.url());
        return running;
    }

    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    /** Adds a backend: the first route whose test accepts a request answers it. */
    public void route(Predicate<Request> accepts, Route route) {
        routes.add(Map.entry(accepts, route));
    }

    /** Every request received so far, in order. */
    public List<Request> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, exchange.getRequestBody().readAllBytes());
        received.add(request);
        Response response = new Response(200, "");
        try {
            for (Map.Entry<Predicate<Request>, Route> route : routes) {
                if (route.getKey().test(request)) {
                    response = route.getValue().answer(request);
                    break;
                }
            }
        } catch (Exception e) {
            response = new Response(500, String.valueOf(e.getMessage()));
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }
}
