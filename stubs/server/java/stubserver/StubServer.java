/*
 * Backend replacement for the app's own server (api/ApiService): a small HTTP server in plain Java
 * (com.sun.net.httpserver + Jackson) that keeps its state in memory and answers the endpoints the app
 * calls, routed on the path under /api/method/. Start on its own with `main [port]` (default 18080),
 * or in-process from tests with StubServer.start(port).
 */
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int DEFAULT_PORT = 18080;
    static final ObjectMapper MAPPER = new ObjectMapper();

    private static StubServer running;

    final HttpServer http;
    final int port;
    public final State state;
    private final Map<String, Handler> routes = new HashMap<>();

    /** One endpoint: answers the payload of a success envelope, or throws Fail. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A failure answer with the app's error code. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    StubServer(int port) throws IOException {
        this.port = port;
        this.state = new State(Seed.load(), "http://127.0.0.1:" + port + "/files/");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        Endpoints.register(this);
    }

    void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    /** Starts the server once per JVM on the port and returns it; later calls return the running one. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) {
            running = new StubServer(port);
            running.http.start();
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/api/method/");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                byte[] body = state.files.get(name);
                if (body == null && !name.contains("..")) {
                    // Catalogue images (gifts) ship with the seed under stubserver/files/.
                    try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/files/" + name)) {
                        body = in == null ? null : readAll(in);
                    }
                }
                send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body, "image/png");
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Handler handler = path.startsWith("/api/method/") ? routes.get(name) : null;
            Request r = handler == null ? null : Request.read(ex);
            Map<String, Object> answer = new LinkedHashMap<>();
            byte[] body;
            // Handlers answer with live records: the answer is written out while the state is held.
            synchronized (state) {
                if (handler == null) {
                    answer.put("code", "404");
                    answer.put("message", "unknown endpoint " + name);
                } else {
                    try {
                        state.checkToken(r);
                        Object data = handler.handle(r);
                        answer.put("code", "1");
                        answer.put("message", "ok");
                        if (r.count != null) {
                            answer.put("count", r.count);
                        }
                        if (r.friendsCount != null) {
                            answer.put("friends_count", r.friendsCount);
                        }
                        answer.put("data", data == null ? new LinkedHashMap<>() : data);
                    } catch (Fail f) {
                        answer.put("code", f.code);
                        answer.put("message", f.getMessage());
                    }
                }
                body = MAPPER.writeValueAsBytes(answer);
            }
            send(ex, 200, body, "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes("UTF-8"), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
