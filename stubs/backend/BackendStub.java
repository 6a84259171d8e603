/*
 * Stand-in for the SDK's backend, written for this project (the real one is not available here).
 * JDK only; run it with `java stubs/backend/BackendStub.java PORT DATA_FOLDER`.
 *
 * It binds to 127.0.0.1 and answers the three calls of the SDK's Retrofit client, for each API key
 * that has a folder in DATA_FOLDER:
 *   GET  /settings  -> DATA_FOLDER/<key>/settings.json
 *   GET  /layout    -> DATA_FOLDER/<key>/layout.json
 *   POST /layout    -> the history body is stored as DATA_FOLDER/<key>/history/<n>.json, 204
 * The key comes from the X-Api-Key header; a key without a folder gets 401.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicLong;

public class BackendStub {

    private final Path dataFolder;
    private final AtomicLong uploads = new AtomicLong();

    BackendStub(final Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    public static void main(final String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/backend/BackendStub.java PORT DATA_FOLDER");
            System.exit(2);
        }
        final BackendStub stub = new BackendStub(Paths.get(args[1]));
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", stub::handle);
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + args[1]);
    }

    private void handle(final HttpExchange exchange) throws IOException {
        try (exchange) {
            final String key = exchange.getRequestHeaders().getFirst("X-Api-Key");
            final Path keyFolder = key == null || key.isEmpty() || key.contains("/") || key.contains("..")
                    ? null : dataFolder.resolve(key);
            if (keyFolder == null || !Files.isDirectory(keyFolder)) {
                respond(exchange, 401, "{\"error\":\"unknown API key\"}");
                return;
            }
            final String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            switch (route) {
                case "GET /settings":
                    respondWithFile(exchange, keyFolder.resolve("settings.json"));
                    break;
                case "GET /layout":
                    respondWithFile(exchange, keyFolder.resolve("layout.json"));
                    break;
                case "POST /layout":
                    storeHistory(exchange, keyFolder.resolve("history"));
                    break;
                default:
                    respond(exchange, 404, "{\"error\":\"not found\"}");
            }
        }
    }

    private void storeHistory(final HttpExchange exchange, final Path historyFolder) throws IOException {
        final byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Files.createDirectories(historyFolder);
        Files.write(historyFolder.resolve(System.currentTimeMillis() + "-" + uploads.incrementAndGet() + ".json"), body);
        exchange.sendResponseHeaders(204, -1);
    }

    private static void respondWithFile(final HttpExchange exchange, final Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            respond(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static void respond(final HttpExchange exchange, final int status, final String json) throws IOException {
        send(exchange, status, json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static void send(final HttpExchange exchange, final int status, final byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
