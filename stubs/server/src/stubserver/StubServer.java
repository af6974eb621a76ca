/*
 * The replacement backend of the app (its real server can't be had here): a JDK HttpServer on 127.0.0.1 that
 * answers the paths of unnamed.ReaderApi with the {code, message, data} envelope the app reads (code 0 is
 * success, 401 asks for a new login), keeps accounts and each child's shelf, history, records, points and
 * answers in memory, and serves the files its data names (placeholder images, audio, video, book zips, lesson
 * scripts) and the uploads. Data: stubs/server/data. Run: see the README; tests call StubServer.start(0).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An answer with a non-zero code: the app shows its message. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        JsonElement handle(Req r) throws ApiError;
    }

    /** One request: its query, its JSON body, the account its token names (or null) and the base URL it reached. */
    static final class Req {
        final Map<String, String> query = new HashMap<>();
        JsonElement body = JsonNull.INSTANCE;
        String pathParam = "";
        Accounts.Account account;
        String base;

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v;
        }

        int qi(String key, int def) {
            return Json.toInt(q(key), def);
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String b(String key) {
            return Json.str(obj(), key);
        }

        int bi(String key, int def) {
            return Json.toInt(b(key), def);
        }
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    final Catalog catalog;
    final Accounts accounts = new Accounts();
    final Media media;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(File dataDir, int port) throws IOException {
        catalog = new Catalog(dataDir);
        media = new Media(catalog);
        AccountApi.register(this);
        BookApi.register(this);
        CollegeApi.register(this);
        PilotApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) with the data of stubs/server/data. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(dataDir(), port);
    }

    static File dataDir() {
        String dir = System.getProperty("stubserver.data");
        if (dir != null) return new File(dir);
        File here = new File("stubs/server/data");
        return here.isDirectory() ? here : new File(System.getProperty("user.dir"), "stubs/server/data");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's requests go to, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last sent to this phone (what the log shows), or null. */
    public String lastCode(String prefix, String phone) {
        synchronized (accounts) {
            return accounts.codes.get(Accounts.key(prefix, phone));
        }
    }

    /**
     * For tests only (no request reaches it): marks the account of this phone paid, so that the app's VIP
     * paths can be tried. Every account the server makes itself stays unpaid.
     */
    public void setPaidForTest(String prefix, String phone, boolean paid) {
        synchronized (accounts) {
            Accounts.Account a = accounts.byPhone.get(Accounts.key(prefix, phone));
            if (a == null) throw new IllegalStateException("no account for " + phone);
            a.paid = paid;
        }
    }

    void get(String path, boolean login, Handler h) {
        routes.put("GET " + path, new Route(login, h));
    }

    void post(String path, boolean login, Handler h) {
        routes.put("POST " + path, new Route(login, h));
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                media.serve(ex, URLDecoder.decode(path.substring(6), StandardCharsets.UTF_8), accounts);
                return;
            }
            Req r = new Req();
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) {
                        r.query.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            String token = ex.getRequestHeaders().getFirst("token");
            if (path.equals("oss/upload")) {
                synchronized (accounts) {
                    r.account = accounts.byToken(token);
                }
                JsonElement data = r.account == null ? null : new JsonPrimitive(media.upload(r.q("name"), in));
                send(ex, envelope(r, data == null ? 401 : 0, data == null ? "登录已过期，请重新登录" : "success", data));
                return;
            }
            String method = ex.getRequestMethod();
            Route route = routes.get(method + " " + path);
            int slash = path.lastIndexOf('/');
            if (route == null && slash > 0) {
                route = routes.get(method + " " + path.substring(0, slash) + "/*");
                r.pathParam = URLDecoder.decode(path.substring(slash + 1), StandardCharsets.UTF_8);
            }
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            if (in.length > 0) {
                try {
                    r.body = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    send(ex, envelope(r, 400, "请求格式错误", null));
                    return;
                }
            }
            JsonObject answer;
            synchronized (accounts) {
                r.account = accounts.byToken(token);
                if (route.login && r.account == null) {
                    answer = envelope(r, 401, "登录已过期，请重新登录", null);
                } else {
                    try {
                        answer = envelope(r, 0, "success", route.handler.handle(r));
                    } catch (ApiError e) {
                        answer = envelope(r, e.code, e.getMessage(), null);
                    }
                }
            }
            send(ex, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(Req r, int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : absolute(data.deepCopy(), r.base));
        return o;
    }

    /** The data names its files by paths ("/files/..."); the app gets them as URLs of this server. */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("/files/") || s.equals("/oss/upload") ? new JsonPrimitive(base + s.substring(1)) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i), base));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(absolute(en.getValue(), base));
            }
        }
        return e;
    }

    private static void send(HttpExchange ex, JsonObject answer) throws IOException {
        byte[] out = OUT.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Runs the server on 127.0.0.1 until the process ends; the port is the first argument, else the property
     * stubserver.port, else 8090.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8090"));
        StubServer s = start(port);
        log("listening on " + s.baseUrl() + " (data: " + dataDir().getAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    /** Small helpers over Gson trees. */
    static final class Json {
        static String str(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        static int num(JsonObject o, String key) {
            return toInt(str(o, key), 0);
        }

        static int toInt(String s, int def) {
            try {
                return Integer.parseInt(s.trim());
            } catch (RuntimeException e) {
                try {
                    return (int) Double.parseDouble(s.trim());
                } catch (RuntimeException e2) {
                    return def;
                }
            }
        }

        static JsonObject obj(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
            return o;
        }

        static JsonElement el(Object v) {
            if (v == null) return JsonNull.INSTANCE;
            if (v instanceof JsonElement) return (JsonElement) v;
            if (v instanceof Number) return new JsonPrimitive((Number) v);
            if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
            if (v instanceof Iterable) {
                JsonArray a = new JsonArray();
                for (Object x : (Iterable<?>) v) a.add(el(x));
                return a;
            }
            return new JsonPrimitive(v.toString());
        }

        static JsonArray arr(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        /** The page (1-based; 0 counts as 1) of a list. */
        static JsonArray page(JsonArray all, int pageNum, int pageSize) {
            JsonArray out = new JsonArray();
            int size = pageSize <= 0 ? all.size() : pageSize;
            int from = (Math.max(pageNum, 1) - 1) * size;
            for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
            return out;
        }
    }
}
