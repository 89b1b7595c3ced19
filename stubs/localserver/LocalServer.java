package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stands in for the remote hosts the app reads: the control-ads config, the home and save-screen
 * feeds, the more-apps list and the data API. Serves the files under stubs/www (or the folder in
 * system property magic.server.root) at the base URL in system property magic.server.url.
 */
public class LocalServer {

    private static HttpServer server;

    /** Starts the server once per JVM and returns the base URL. */
    public static synchronized String start() {
        // The setting every fetched URL is built from (ends with '/')
        String base = System.getProperty("magic.server.url", "http://localhost:8765/");
        if (server != null) return base;
        URI uri = URI.create(base);
        Path root = Paths.get(System.getProperty("magic.server.root", "stubs/www"));
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() == -1 ? 80 : uri.getPort()), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/", exchange -> {
            // getPath() is the decoded path (%2F -> '/'); the query is not part of it
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Path file = root.resolve(path);
            if (path.isEmpty() || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            boolean json = path.endsWith(".json");
            if (json) {
                body = new String(body, StandardCharsets.UTF_8).replace("${BASE}", base).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", json ? "application/json; charset=utf-8" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return base;
    }

    public static void main(String[] args) {
        System.out.println(start());
    }
}
