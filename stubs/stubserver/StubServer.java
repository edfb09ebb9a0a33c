package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's servers (content, push, sign-in/profile, ordering API): one small HTTP
 * server on this machine. It serves the stored files under stubs/data by path, like a content
 * server, and registered handlers do the real work where a request asks for it.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 8765;

    /** A path that a handler answers instead of a stored file. */
    public interface Route {
        /** The response body, or null for 404. */
        String answer(String path, Map<String, String> query, String body) throws IOException;
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    static {
        route("/notifications", new PushServer());
        route("/profile/states", new ProfileServer());
        route("/registration", new PushRegistration());
    }
    private static HttpServer server;

    private final File dataDir;

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Makes the handler answer requests for this path (a prefix match, longest first wins). */
    public static synchronized void route(String pathPrefix, Route route) {
        ROUTES.put(pathPrefix, route);
    }

    /** Starts the server on localhost once per process; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        File data = new File(System.getProperty("stub.data", "stubs/data"));
        server = HttpServer.create(new InetSocketAddress("localhost",
                Integer.getInteger("stub.port", DEFAULT_PORT)), 0);
        server.createContext("/", new StubServer(data).handler());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The query's parameters, decoded; a repeated name keeps its last value. */
    public static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private HttpHandler handler() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                byte[] answer = null;
                Route route = findRoute(path);
                try {
                    if (route != null) {
                        String text = route.answer(path, parseQuery(exchange.getRequestURI().getRawQuery()), body);
                        answer = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
                    } else {
                        File file = storedFile(path);
                        answer = file == null ? null : Files.readAllBytes(file.toPath());
                    }
                } catch (IOException | RuntimeException e) {
                    send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (answer == null) {
                    send(exchange, 404, ("No stored answer for " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, answer);
                }
            }
        };
    }

    private static synchronized Route findRoute(String path) {
        String best = null;
        for (String prefix : ROUTES.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        return best == null ? null : ROUTES.get(best);
    }

    /** The file stored for the path, as is or with .xml or .json added; null when none. */
    private File storedFile(String path) throws IOException {
        String root = dataDir.getCanonicalPath();
        for (String suffix : new String[]{"", ".xml", ".json"}) {
            File file = new File(dataDir, path + suffix).getCanonicalFile();
            if (file.getPath().startsWith(root) && file.isFile()) return file;
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
