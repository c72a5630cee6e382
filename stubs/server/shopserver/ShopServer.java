// Stand-in for the shop's HTTP API that the app calls: a small in-process server on 127.0.0.1
// (JDK com.sun.net.httpserver) that answers the app's act/op and Bee endpoints from in-memory state
// seeded from seed.json, and serves placeholder pictures, plain HTML pages and the app download.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {

    /** One endpoint: gets the parsed request, answers the whole envelope. */
    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Map<String, Handler> actOps = new HashMap<>();
    private final Map<String, Handler> bees = new LinkedHashMap<>();
    final State state;
    private HttpServer http;
    private ExecutorService pool;
    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();

    private ShopServer() {
        state = State.load(ShopServer.class.getResourceAsStream("/seed.json"));
        new Addresses(this, new Catalog(this));
        new Members(this);
        new Orders(this);
        new Wallet(this);
    }

    /** Starts a fresh server with freshly seeded state on 127.0.0.1; port 0 picks a free port. */
    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", ex -> {
            s.busy.incrementAndGet();
            try {
                s.serve(ex);
            } finally {
                s.busy.decrementAndGet();
            }
        });
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** How many requests are being answered right now. */
    public int busy() {
        return busy.get();
    }

    /** The suggestions members have sent, in order. */
    public java.util.List<com.google.gson.JsonObject> feedback() {
        return state.feedback;
    }

    /** The last SMS code issued for this mobile (nothing is sent anywhere), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (state) {
            return state.smsCodes.get(mobile);
        }
    }

    /** A member's balance of one account ("money", "gold_bean", …) as the server keeps it. */
    public String balanceOf(String mobile, String account) {
        synchronized (state) {
            return State.money(state.byMobileOrName(mobile).bal(account));
        }
    }

    /** Sets the app version that index&op=update_app offers (the seed's "app_version" at start). */
    public void appVersion(String version) {
        synchronized (state) {
            state.seed.addProperty("app_version", version);
        }
    }

    /** Sets the package url that index&op=update_app offers (the seed's "app_apk" at start). */
    public void appApk(String url) {
        synchronized (state) {
            state.seed.addProperty("app_apk", url);
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server at " + s.url());
    }

    void act(String act, String op, Handler h) {
        actOps.put(act + "&" + op, h);
    }

    void bee(String path, Handler h) {
        bees.put(path, h);
    }

    /** Absolute URL for a path on this server (picture paths are stored starting with "/"). */
    String abs(String path) {
        return path != null && path.startsWith("/") ? url() + path : path;
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = Req.parse(ex, this);
            String path = r.path;
            if (path.startsWith("/pic/") || path.startsWith("/upload/") || path.endsWith(".png") || path.endsWith(".jpg")) {
                byte[] png;
                synchronized (state) {
                    png = state.uploads.get(path);
                }
                send(ex, 200, "image/png", png != null ? png : Pictures.png(path));
                return;
            }
            if (path.startsWith("/download/")) {
                // The download answers only the short UTF-8 text "app package " plus the path,
                // sent under the Android package content type, so nothing installable comes back,
                // unlike a real app download, which delivers an installable package.
                send(ex, 200, "application/vnd.android.package-archive", ("app package " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.endsWith(".html") || path.startsWith("/goods_desc")) {
                String html;
                synchronized (state) {
                    html = Catalog.page(this, r);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>not found</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject out = dispatch(r);
            if (out == null) {
                JsonObject none = r.p.containsKey("act") ? fail("unknown endpoint " + path) : beeFail(8, "unknown endpoint " + path);
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(none).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(fail("server error: " + t)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject dispatch(Req r) throws Exception {
        String act = r.p.get("act");
        Handler h = null;
        if (act != null) {
            h = actOps.get(act + "&" + r.p.get("op"));
        } else {
            for (Map.Entry<String, Handler> e : bees.entrySet()) {
                if (r.path.endsWith(e.getKey())) {
                    h = e.getValue();
                    break;
                }
            }
        }
        if (h == null) {
            return null;
        }
        synchronized (state) {
            return h.handle(r);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    // ------------------------------------------------------------------ envelopes

    static JsonObject ok(Object data) {
        return ok(data, "操作成功");
    }

    static JsonObject ok(Object data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data == null ? new JsonObject() : data));
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("msg", msg);
        o.add("data", new JsonObject());
        return o;
    }

    static JsonObject beeOk(Object data) {
        JsonObject o = new JsonObject();
        o.add("status", status(1, 0, "成功"));
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data == null ? "" : data));
        return o;
    }

    static JsonObject beeFail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.add("status", status(0, code, msg));
        o.add("data", new JsonObject());
        return o;
    }

    private static JsonObject status(int succeed, int code, String msg) {
        JsonObject s = new JsonObject();
        s.addProperty("succeed", succeed);
        s.addProperty("error_code", code);
        s.addProperty("msg", msg);
        return s;
    }

    /** A JSON object from key/value pairs; null values become "", other values go in as they are. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.addProperty(k, "");
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    // ------------------------------------------------------------------ request

    /** A parsed request: query, form and the Bee "json" field merged into p (later sources win). */
    static final class Req {
        String method, path;
        final Map<String, String> p = new HashMap<>();
        JsonObject json;
        byte[] file;
        ShopServer server;

        static Req parse(HttpExchange ex, ShopServer server) throws IOException {
            Req r = new Req();
            r.server = server;
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            form(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                r.multipart(body, type);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (text.trim().startsWith("{")) {
                    r.p.put("json", text);
                } else {
                    form(text, r.p);
                }
            }
            String j = r.p.get("json");
            if (j != null && j.trim().startsWith("{")) {
                r.json = JsonParser.parseString(j).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonPrimitive()) {
                        r.p.put(e.getKey(), v.getAsString());
                    }
                }
                JsonElement s = r.json.get("session");
                if (s != null && s.isJsonObject()) {
                    JsonObject so = s.getAsJsonObject();
                    if (so.has("uid") && !so.get("uid").isJsonNull()) r.p.put("session.uid", so.get("uid").getAsString());
                    if (so.has("sid") && !so.get("sid").isJsonNull()) r.p.put("session.sid", so.get("sid").getAsString());
                }
            }
            return r;
        }

        private static void form(String raw, Map<String, String> into) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s; // a stray "%" in an unencoded value: keep the text as sent
            }
        }

        private void multipart(byte[] body, String type) {
            int bi = type.indexOf("boundary=");
            if (bi < 0) return;
            String boundary = "--" + type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String[] parts = text.split(java.util.regex.Pattern.quote(boundary));
            for (String part : parts) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                String name = m.find() ? m.group(1) : "";
                if (headers.contains("filename=")) {
                    file = content.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }

        String s(String key) {
            String v = p.get(key);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        /** First non-empty of several parameter names. */
        String any(String... keys) {
            for (String k : keys) {
                String v = s(k);
                if (!v.isEmpty()) return v;
            }
            return "";
        }

        /** First non-empty of several parameter names as a whole number, 0 when absent or not a number. */
        int n(String... keys) {
            String v = any(keys);
            return v.matches("\\d{1,9}") ? Integer.parseInt(v) : 0;
        }

        /** The whole numbers of a comma-separated parameter; other entries are skipped. */
        List<Integer> ids(String key) {
            List<Integer> out = new ArrayList<>();
            for (String v : s(key).split(",")) {
                if (v.trim().matches("\\d+")) out.add(Integer.parseInt(v.trim()));
            }
            return out;
        }

        int i(String key, int dflt) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** Member of the act/op "token" (query or form; a Bee model's session also counts), or null. */
        State.Member tokenMember() {
            State.Member m = server.state.byToken(s("token"));
            return m != null ? m : sessionMember();
        }

        /** Member of the Bee session {uid, sid}, or null. */
        State.Member sessionMember() {
            return server.state.bySession(s("session.uid"), s("session.sid"));
        }
    }
}
