/*
 * A local HTTP backend for SDK tests that answers GETs with its settings or layout JSON and
 * answers POSTs with an empty body. It returns whatever status the test last set, and it records
 * every request it receives so tests can inspect them afterwards. The test thread changes the
 * public fields while the server's own thread reads them, which is why they are volatile or held
 * in a concurrent list.
 */
package cloud.priravo;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A backend on 127.0.0.1 for tests: it serves the settings and layout it is given, answers an
 * upload with the status it is given, and records each request.
 */
public final class TestBackend implements AutoCloseable {

    /**
     * An immutable record of one received exchange. The headers object is the one the server
     * handed over, and the body is decoded as UTF-8.
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final Headers headers;
        public final String body;

        Request(final String method, final String path, final Headers headers, final String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    /**
     * Copy-on-write, because the server thread appends while a test thread polls or reads the
     * list.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public volatile String settings = "{}";
    public volatile String layout = "{\"actions\":[]}";
    public volatile int status = 200;

    private final HttpServer server;

    public TestBackend() throws IOException {
        // Binding to port 0 lets the system choose a free port, which url() reads back. A backlog
        // of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context receives every path, so "/settings", "/layout" and anything else all
        // reach handle().
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(final HttpExchange exchange) throws IOException {
        final String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        final String path = exchange.getRequestURI().getPath();
        // The request is recorded before the response is sent, so a test that waits for a
        // non-empty list may continue before the client has its answer.
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestHeaders(), body));
        // A POST always gets an empty body. Any other method gets the settings when the path ends
        // in "settings", and the layout otherwise. For example, GET "/layout" returns the layout
        // JSON.
        final String answer = "POST".equals(exchange.getRequestMethod()) ? ""
                : path.endsWith("settings") ? settings : layout;
        final byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // A length of -1 tells the server there is no body. A length of 0 would instead mean a
        // chunked body of unknown length.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, so later requests from the SDK fail to connect;
        // tests use this to simulate a backend that is down.
        server.stop(0);
    }
}
