/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK com.sun.net.httpserver +
 * Gson) that does the backend's real work in memory, from the seed data in seed.json beside it. It serves the
 * three services the app names (url_name user, integrated, majorProject: the app's MoreBaseUrlInterceptor sends
 * them all here) and the literal URLs, on this machine. An unknown token gets HTTP 301 with no Location header,
 * the app's session-expiry signal. Start it standalone with `main`, or in-process with `start(0)`.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class BackendServer {

    /** One request: its parameters (query string and form fields), uploaded files and the caller. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, File> files = new LinkedHashMap<>();
        /** Every uploaded file in the order sent, several parts of one name included (files keeps the first). */
        public final List<File> allFiles = new ArrayList<>();
        /** A JSON body as sent (application/json), else "". */
        public String json = "";
        /** The Authorization header (the integrated service's token), else "". */
        public String authorization = "";
        public Store.User user;

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** What an endpoint does; it returns the object sent back as JSON (or a byte[] sent as it is). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> open = new ConcurrentHashMap<>();
    public final Store store;
    public final File filesDir;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        filesDir = Files.createTempDirectory("backend-files").toFile();
        store = Store.load(this);
        server.createContext("/", this::serve);
        ShellEndpoints.register(this);
        ShellWorkEndpoints.register(this);
        MeetingEndpoints.register(this);
        DocumentEndpoints.register(this);
        FolderEndpoints.register(this);
        TaskEndpoints.register(this);
        ProjectEndpoints.register(this);
    }

    /** Starts the server on that port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL that the app's setting points at, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The URL under which a file this server keeps is served. */
    public String fileUrl(File file) {
        return url() + "files/" + file.getName();
    }

    /**
     * Registers an endpoint; `openToAll` ones need no token. Paths are given without the leading slash; a segment
     * written {name} matches any segment and hands it to the handler as the parameter name.
     */
    public void route(String path, boolean openToAll, Handler handler) {
        routes.put(path, handler);
        open.put(path, openToAll);
    }

    /** Whether the list at that path, as the user gets it (every page, with these parameters), has a row that
     * `marked` holds for. */
    @SuppressWarnings("unchecked")
    boolean listHas(String path, Store.User user, Predicate<Map<String, Object>> marked, String... params) throws Exception {
        Call call = new Call("GET", path);
        call.user = user;
        for (int i = 0; i + 1 < params.length; i += 2) {
            call.params.put(params[i], params[i + 1]);
        }
        Map<String, Object> answer;
        int page = 0;
        do {
            call.params.put("pageNum", String.valueOf(++page));
            answer = (Map<String, Object>) routes.get(path).handle(call);
            if (((List<Map<String, Object>>) answer.get("listData")).stream().anyMatch(marked)) {
                return true;
            }
        } while (Boolean.TRUE.equals(answer.get("hasNext")));
        return false;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            // A path that starts with "//" parses as an authority: it is put back in front of the path.
            String rawPath = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + uri.getRawPath();
            String path = URLDecoder.decode(rawPath, "UTF-8").replaceAll("^/+", "").trim();
            if (path.startsWith("files/")) {
                File file = new File(filesDir, path.substring("files/".length()));
                if (!file.isFile() || !file.getParentFile().equals(filesDir)) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
                return;
            }
            Map<String, String> pathParams = new LinkedHashMap<>();
            String route = routes.containsKey(path) ? path : pattern(path, pathParams);
            Handler handler = route == null ? null : routes.get(route);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call(exchange.getRequestMethod(), path);
            Forms.parseQuery(exchange.getRequestURI().getRawQuery(), call.params);
            Forms.parseBody(exchange, call, filesDir);
            call.params.putAll(pathParams);
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            call.authorization = authorization == null ? "" : authorization;
            call.user = store.userByToken(exchange.getRequestHeaders().getFirst("x-access-token"));
            if (call.user == null && !open.get(route)) {
                exchange.sendResponseHeaders(301, -1);
                exchange.close();
                return;
            }
            Object answer = handler.handle(call);
            if (answer instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) answer);
            } else {
                send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The registered path with {name} segments that matches the path, its segments put into params under those
     * names; null when none matches.
     */
    private String pattern(String path, Map<String, String> params) {
        String[] parts = path.split("/");
        for (String route : routes.keySet()) {
            String[] want = route.split("/");
            if (!route.contains("{") || want.length != parts.length) {
                continue;
            }
            Map<String, String> found = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < want.length && match; i++) {
                if (want[i].startsWith("{") && want[i].endsWith("}")) {
                    found.put(want[i].substring(1, want[i].length() - 1), parts[i]);
                } else {
                    match = want[i].equals(parts[i]);
                }
            }
            if (match) {
                params.putAll(found);
                return route;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The common envelope: success, message, msg and code. */
    public static Map<String, Object> result(boolean success, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", success);
        map.put("message", message);
        map.put("msg", message);
        map.put("code", success ? 200 : 500);
        return map;
    }

    public static Map<String, Object> ok() {
        return result(true, "操作成功");
    }

    public static Map<String, Object> data(Object data) {
        Map<String, Object> map = ok();
        map.put("data", data);
        return map;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer backend = start(port);
        System.out.println("backend listening on " + backend.url());
    }
}
