package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the app's API server (the "?m=Api&c=..&a=.." endpoints, the config server) and
 * for the Qiniu upload and download hosts, which cannot be had. A small in-memory HTTP server on
 * the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port. Every answer is computed
 * from the request and the stored {@link State}.
 *
 * <p>Routing: a request carrying the {@code c} and {@code a} parameters goes to the route
 * {@code "c/a"} (e.g. {@code "User/user_info"}); any other request to {@code "METHOD /path"}
 * (e.g. {@code "GET /config.php"}); a key ending in {@code *} matches by prefix
 * ({@code "GET /files/*"}). Each part registers its routes in its own
 * {@code apistub.<Part>Routes} class with a {@code public static void register()}; {@link Routes}
 * lists them.
 *
 * <p>A handler's return value becomes the {@code data} of the envelope the app's parsers read:
 * {@code {"status":"ok","message":{"key":"","message":""},"data":...}}. Throwing {@link Fail}
 * answers {@code {"status":"error","message":{"key":K,"message":M},"data":{"error_code":K}}}.
 * A {@link Raw} return value is sent as it is (Qiniu answers, file downloads).
 *
 * <p>The app reaches it through its own settings, never a changed URL: {@code api_url} (the
 * API base, {@link #url()}), {@code qiniu_server_url} and {@code qiniu_public_url}
 * ({@code url() + "files/"}), {@code qiniu_upload_url} ({@link #host()}, the Qiniu SDK's upload
 * host), and in debug builds {@code config_url} ({@code url() + "config.php"}), whose answer
 * hands out the other addresses.
 */
public final class ApiServer {

    /** Answers one request. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An error status the app shows: key is the error code, message its text. */
    public static final class Fail extends RuntimeException {
        public final String key;

        public Fail(String key, String message) {
            super(message);
            this.key = key;
        }
    }

    /** A response sent without the envelope. */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Raw json(int status, JsonElement json) {
            return new Raw(status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One uploaded multipart file. */
    public static final class Part {
        public final String fileName;
        public final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** The server's memory: users, install tokens, devices, config, stored files, other tables. */
    public static final class State {
        private final AtomicLong ids = new AtomicLong(10000);
        /** user_id -> user record, with the fields of the app's UserInfo. */
        public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
        /** install token (the MAuthorization id) -> user_id. */
        public final Map<String, String> tokens = new ConcurrentHashMap<>();
        /** install token -> device record (brand, model, push id...). */
        public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
        /** The app config answered by App/config. */
        public final JsonObject config = new JsonObject();
        /** Stored files by key (Qiniu uploads). */
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
        /** Tables of the other parts' records, by name. */
        public final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();

        public String nextId() {
            return String.valueOf(ids.incrementAndGet());
        }

        public List<JsonObject> table(String name) {
            return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
        }
    }

    /** One request, as the handlers read it. */
    public static final class Call {
        public final ApiServer server;
        public final State state;
        public final String method;
        public final String path;
        public final String rawQuery;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, Part> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        Call(ApiServer server, String method, String path, String rawQuery) {
            this.server = server;
            this.state = server.state;
            this.method = method;
            this.path = path;
            this.rawQuery = rawQuery;
        }

        /** A form field, else a query parameter, else null. */
        public String param(String name) {
            String value = form.get(name);
            return value != null ? value : query.get(name);
        }

        /** A parameter that must be there and not empty, else the error_000 status. */
        public String require(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new Fail("error_000", "missing parameter: " + name);
            }
            return value;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The install token of the caller: the part of MAuthorization before ':'. */
        public String token() {
            String auth = header("MAuthorization");
            if (auth == null || auth.isEmpty()) return null;
            String[] parts = auth.split(":"); // Retrofit sends token:sign, ApiRequest appKey:token:sign
            return parts.length > 2 ? parts[1] : parts[0];
        }

        /** The caller's user id, known from its install token, or null. */
        public String userId() {
            String token = token();
            return token == null ? null : state.tokens.get(token);
        }

        /** The caller's user record; error_888 when the token is unknown. */
        public JsonObject user() {
            String id = userId();
            JsonObject user = id == null ? null : state.users.get(id);
            if (user == null) throw new Fail("error_888", "请先登录");
            return user;
        }
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    static {
        Routes.registerAll();
    }

    /** Adds or replaces the handler of a route key ("c/a", "METHOD /path" or a prefix ending in *). */
    public static void route(String key, Handler handler) {
        ROUTES.put(key, handler);
    }

    public final State state = new State();
    private final HttpServer server;

    private ApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static ApiServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            ApiServer api = new ApiServer(http);
            http.createContext("/", api::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "apistub");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return api;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL, ending in '/': http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** host:port, for settings that take a bare host. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Raw raw;
        try {
            Call call = read(exchange);
            Handler handler = find(call);
            if (handler == null) {
                raw = new Raw(404, "text/plain", ("no route: " + call.method + " " + call.path + "?" + call.rawQuery).getBytes(StandardCharsets.UTF_8));
            } else {
                raw = answer(handler, call);
            }
        } catch (Exception e) {
            raw = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, String> h : raw.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.body);
            }
        }
        exchange.close();
    }

    private static Raw answer(Handler handler, Call call) throws Exception {
        JsonObject envelope = new JsonObject();
        JsonObject message = new JsonObject();
        try {
            Object result = handler.handle(call);
            if (result instanceof Raw) return (Raw) result;
            envelope.addProperty("status", "ok");
            message.addProperty("key", "");
            message.addProperty("message", "");
            envelope.add("message", message);
            envelope.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        } catch (Fail fail) {
            envelope.addProperty("status", "error");
            message.addProperty("key", fail.key);
            message.addProperty("message", fail.getMessage());
            envelope.add("message", message);
            JsonObject data = new JsonObject();
            data.addProperty("error_code", fail.key);
            envelope.add("data", data);
        }
        return Raw.json(200, envelope);
    }

    private static Handler find(Call call) {
        String c = call.query.get("c");
        String a = call.query.get("a");
        if (c != null && a != null) return ROUTES.get(c + "/" + a);
        String key = call.method + " " + call.path;
        Handler exact = ROUTES.get(key);
        if (exact != null) return exact;
        String best = null;
        for (String k : ROUTES.keySet()) {
            if (k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1))
                    && (best == null || k.length() > best.length())) {
                best = k;
            }
        }
        return best == null ? null : ROUTES.get(best);
    }

    private Call read(HttpExchange exchange) throws IOException {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Call call = new Call(this, exchange.getRequestMethod(), exchange.getRequestURI().getPath(), rawQuery == null ? "" : rawQuery);
        parseForm(call.rawQuery, call.query);
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        call.body = readAll(exchange.getRequestBody());
        String type = call.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(call.body, StandardCharsets.UTF_8), call.form);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(call, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return call;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(name, value);
            } catch (Exception e) {
                into.put(pair, "");
            }
        }
    }

    private static void parseMultipart(Call call, String boundary) {
        byte[] body = call.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) break;
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (name != null) {
                if (fileName != null) call.files.put(name, new Part(fileName, data));
                else call.form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        String marker = " " + name + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) marker = ";" + name + "=\"";
        i = headers.indexOf(marker);
        if (i < 0) return null;
        int end = headers.indexOf('"', i + marker.length());
        return headers.substring(i + marker.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
