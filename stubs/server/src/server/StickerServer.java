package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, from the data it ships in stubs/server/data: the home data at
 * stickerhome_new.php (home.json), the pack and promo files under their paths, and a count of the
 * stickerdwupdate_new.php posts per packid, which each post answers with.
 */
public class StickerServer {
    private static final Path DATA = Paths.get("stubs/server/data").toAbsolutePath().normalize();
    public static final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private static HttpServer server;

    /** Listens at the app's base address (the pom's server.url) until the JVM ends. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), StickerServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        if (name.equals("stickerdwupdate_new.php")) {
            String packId = formValue(exchange.getRequestBody(), "packid");
            if (packId == null || !exchange.getRequestMethod().equals("POST")) {
                answer(exchange, 400, "packid missing".getBytes(StandardCharsets.UTF_8));
            } else {
                answer(exchange, 200, String.valueOf(downloads.merge(packId, 1, Integer::sum)).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Path file = DATA.resolve(name.equals("stickerhome_new.php") ? "home.json" : name).normalize();
        if (file.startsWith(DATA) && Files.isRegularFile(file)) {
            answer(exchange, 200, Files.readAllBytes(file));
        } else {
            answer(exchange, 404, new byte[0]);
        }
    }

    private static String formValue(InputStream body, String key) throws IOException {
        String form = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], "UTF-8").equals(key)) {
                return URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
