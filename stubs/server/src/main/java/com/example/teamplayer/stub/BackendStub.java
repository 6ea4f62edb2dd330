// The stand-in for the app's backend (stubs/server): a small HTTP server on 127.0.0.1.
package com.example.teamplayer.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in for the app's backend, which cannot be had: an HTTP server on 127.0.0.1 that answers
 * the endpoints the app's code calls, with the parameters, v3_at cookie, X-CSRF-Token header and
 * JSON fields that code sends and parses. It keeps its state in memory ({@link Accounts}) and serves
 * channels, guide, logos and a short stream made from the data beside it ({@link Catalog}).
 * Answers are {"data":{...}} or, when refused, {"error":{"code":..,"message":..}}.
 * Payments: payment-init hands off as a gateway would and no payment is ever confirmed; only the
 * test-only {@link #setBalance} changes a balance.
 */
public final class BackendStub {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final DateTimeFormatter DOTTED = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final Catalog catalog = new Catalog();
    private final Accounts accounts = new Accounts();
    private final byte[] updateApk = new byte[256 * 1024];

    /** A refusal: sent as the status with {"error":{"code","message"}}. */
    static final class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message, null, false, false);
            this.status = status;
            this.code = code;
        }
    }

    /** One answer: status, content type, body; ranged bodies honour a Range header. */
    record Out(int status, String type, byte[] body, boolean ranged) {}

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(16, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        new Random(34).nextBytes(updateApk);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port). */
    public static BackendStub start(int port) throws IOException {
        BackendStub stub = new BackendStub(port);
        stub.server.start();
        return stub;
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Test-only: sets the balance (USD) of the account with this user id. */
    public void setBalance(long userId, double usd) {
        synchronized (accounts) {
            Accounts.User u = accounts.byId.get(userId);
            if (u == null) {
                throw new IllegalArgumentException("no account " + userId);
            }
            u.balance = Accounts.money(usd);
        }
    }

    /** Runs the stand-in on the port given as the first argument (default 0) until stopped. */
    public static void main(String[] args) throws Exception {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("Backend stand-in at " + stub.baseUrl());
        for (Accounts.User u : stub.accounts.byCode.values()) {
            System.out.println("login code " + u.code + ": user " + u.id + " (" + u.login + ")"
                    + (Accounts.hasActivePackage(u) ? ", active package" : ", no package"));
        }
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private static final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> query;
        private byte[] body;

        Req(HttpExchange ex) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            // The app joins its base URL and "/v3/..." so a doubled slash is taken as one ("//v3/x"
            // parses as authority "v3" and path "/x").
            URI uri = ex.getRequestURI();
            String raw = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            this.path = raw.replaceAll("/{2,}", "/");
            this.query = decode(ex.getRequestURI().getRawQuery());
        }

        byte[] body() throws IOException {
            if (body == null) {
                body = ex.getRequestBody().readAllBytes();
            }
            return body;
        }

        Map<String, String> form() throws IOException {
            return decode(new String(body(), StandardCharsets.UTF_8));
        }

        JSONObject json() throws IOException {
            try {
                return new JSONObject(new String(body(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new Refusal(400, "bad_request", "The body is not JSON");
            }
        }

        /** A JSON body, or a form body as an object of strings. */
        JSONObject jsonOrForm() throws IOException {
            String type = header("Content-Type");
            return type != null && type.contains("json") ? json() : new JSONObject(form());
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String cookie(String name) {
            List<String> all = ex.getRequestHeaders().get("Cookie");
            if (all != null) {
                for (String line : all) {
                    for (String part : line.split(";")) {
                        int eq = part.indexOf('=');
                        if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                            return part.substring(eq + 1).trim();
                        }
                    }
                }
            }
            return null;
        }

        void allow(String method) {
            boolean head = this.method.equals("HEAD") && method.equals("GET");
            if (!this.method.equals(method) && !head) {
                throw new Refusal(405, "method_not_allowed", "Use " + method + " for " + path);
            }
        }

        static Map<String, String> decode(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw != null && !raw.isEmpty()) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            return map;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Out out;
        try {
            out = route(new Req(ex));
        } catch (Refusal r) {
            out = error(r.status, r.code, r.getMessage());
        } catch (Exception e) {
            out = error(500, "server_error", String.valueOf(e));
        }
        try {
            send(ex, out);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Out out) throws IOException {
        byte[] b = out.body();
        int status = out.status();
        var h = ex.getResponseHeaders();
        h.set("Content-Type", out.type());
        if (out.ranged()) {
            h.set("Accept-Ranges", "bytes");
            String range = ex.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : RANGE.matcher(range.trim());
            if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                long len = b.length;
                long start;
                long end;
                if (m.group(1).isEmpty()) {
                    start = Math.max(0, len - Long.parseLong(m.group(2)));
                    end = len - 1;
                } else {
                    start = Long.parseLong(m.group(1));
                    end = m.group(2).isEmpty() ? len - 1 : Math.min(Long.parseLong(m.group(2)), len - 1);
                }
                if (start >= len || start > end) {
                    h.set("Content-Range", "bytes */" + len);
                    status = 416;
                    b = new byte[0];
                } else {
                    h.set("Content-Range", "bytes " + start + "-" + end + "/" + len);
                    status = 206;
                    b = Arrays.copyOfRange(b, (int) start, (int) end + 1);
                }
            }
        }
        if (ex.getRequestMethod().equals("HEAD") || b.length == 0) {
            h.set("Content-Length", String.valueOf(b.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static Out json(int status, JSONObject body) {
        return new Out(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8), false);
    }

    private static Out ok(JSONObject data) {
        return json(200, new JSONObject().put("data", data));
    }

    private static Out error(int status, String code, String message) {
        return json(status, new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)));
    }

    private static Out text(String type, String body) {
        return new Out(200, type, body.getBytes(StandardCharsets.UTF_8), false);
    }

    private static Out file(String type, byte[] body) {
        return new Out(200, type, body, true);
    }

    private static JSONObject okFlag() {
        return new JSONObject().put("ok", true);
    }

    // ---- routing ----

    private Out route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/v3/") || p.startsWith("/pl/") || p.startsWith("/pay/")) {
            synchronized (accounts) {
                return account(r, p);
            }
        }
        if (p.startsWith("/epg/")) {
            r.allow("GET");
            return guide(r, p);
        }
        Matcher m;
        if ((m = Pattern.compile("/logo/(\\d+)\\.png").matcher(p)).matches()) {
            r.allow("GET");
            return file("image/png", catalog.logo(channel(m.group(1))));
        }
        if ((m = Pattern.compile("/live/(\\d+)/(.+)").matcher(p)).matches()) {
            r.allow("GET");
            return live(channel(m.group(1)), m.group(2));
        }
        switch (p) {
            case "/v1/ping":
                return text("text/plain", "pong");
            case "/v1/download": {
                // The speed test reads the whole body and times it: 1 MiB per second asked, at most 10.
                int seconds = Math.max(1, Math.min(10, intParam(r.query.get("seconds"), 5)));
                return new Out(200, "application/octet-stream", new byte[seconds << 20], false);
            }
            case "/hls/master.m3u8": {
                int br = Math.max(1, intParam(r.query.get("br"), 3000));
                return text("application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=" + br * 1000L
                        + ",RESOLUTION=320x180\n" + base + "live/" + catalog.channels.get(0).id() + "/index.m3u8\n");
            }
            case "/hls/segment": {
                int bytes = Math.max(0, Math.min(4 << 20, intParam(r.query.get("bytes"), 188_000)));
                int jitter = Math.max(0, Math.min(1000, intParam(r.query.get("jitter"), 0)));
                if (jitter > 0) {
                    Thread.sleep(ThreadLocalRandom.current().nextInt(jitter + 1));
                }
                return new Out(200, "video/mp2t", new byte[bytes], false);
            }
            case "/app/update.json":
                r.allow("GET");
                return json(200, new JSONObject().put("versionCode", 34).put("versionName", "1.1-stub")
                        .put("apkUrl", base + "app/update.apk").put("forceUpdate", false).put("minVersionCode", 0)
                        .put("changelog", "Stand-in update: a file of generated bytes to download."));
            case "/login":
                // The page the login screen's QR links to: where a user gets the code the TV asks for.
                r.allow("GET");
                return new Out(200, "text/html; charset=utf-8", ("<html><body><h1>TV login</h1>"
                        + "<p>Sign in to get a six-digit code, then enter it on the TV.</p></body></html>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8), false);
            case "/app/update.apk":
                r.allow("GET");
                return file("application/vnd.android.package-archive", updateApk);
            default:
                throw new Refusal(404, "not_found", "No such path: " + p);
        }
    }

    private Out account(Req r, String p) throws Exception {
        Matcher m;
        if ((m = Pattern.compile("/pl/(\\d+)/([0-9a-f]+)/playlist\\.m3u8").matcher(p)).matches()) {
            r.allow("GET");
            return m3u(m.group(2));
        }
        if ((m = Pattern.compile("/pay/checkout/([0-9a-z]+)").matcher(p)).matches()) {
            return checkout(m.group(1));
        }
        switch (p) {
            case "/v3/player/auth/exchange": {
                r.allow("POST");
                JSONObject in = r.json();
                String code = in.optString("code", "").trim();
                if (!code.matches("\\d{6}")) {
                    throw new Refusal(400, "invalid_code_format", "The code has 6 digits");
                }
                Accounts.User u = accounts.byCode.get(code);
                if (u == null) {
                    throw new Refusal(400, "invalid_code", "Wrong or expired code");
                }
                return ok(accounts.issue(u, "s" + accounts.newToken(6)));
            }
            case "/v3/player/auth/refresh": {
                r.allow("POST");
                Accounts.Token t = accounts.refresh.remove(r.jsonOrForm().optString("refreshToken", ""));
                if (t == null || t.expiresAt() < System.currentTimeMillis()) {
                    throw new Refusal(401, "invalid_refresh_token", "The session has ended, log in again");
                }
                return ok(accounts.issue(t.user(), t.sessionId()));
            }
            case "/v3/player/auth/revoke": {
                r.allow("POST");
                Accounts.Token t = accounts.refresh.get(r.jsonOrForm().optString("refreshToken", ""));
                if (t != null) {
                    accounts.endSession(t.sessionId());
                }
                return ok(okFlag());
            }
            case "/v3/auth/csrf": {
                r.allow("GET");
                user(r);
                long now = System.currentTimeMillis();
                accounts.csrf.values().removeIf(c -> c.expiresAt() < now);
                String token = accounts.newToken(16);
                accounts.csrf.put(token, new Accounts.Csrf(r.cookie("v3_at"), now + Accounts.CSRF_MILLIS));
                return ok(new JSONObject().put("csrf", token));
            }
            case "/v3/teamplayer/playlist": {
                r.allow("GET");
                Accounts.User u = user(r);
                int slot = slot(r.query.get("slot"));
                requirePackage(u);
                return ok(playlist(u, slot));
            }
            case "/v3/teamplayer/favorites/add":
            case "/v3/teamplayer/favorites/remove": {
                r.allow("POST");
                Accounts.User u = user(r);
                csrf(r);
                Catalog.Channel c = channel(r.form().get("channelId"));
                if (p.endsWith("/add")) {
                    if (!u.favourites.contains(c.id())) {
                        u.favourites.add(c.id());
                    }
                } else {
                    u.favourites.remove(c.id());
                }
                return ok(okFlag());
            }
            case "/v3/playlists": {
                r.allow("GET");
                Accounts.User u = user(r);
                JSONArray list = new JSONArray()
                        .put(new JSONObject().put("key", "lan").put("name", "Team TV LAN")
                                .put("url", base + "pl/41/" + u.playlistKey + "/playlist.m3u8"))
                        .put(new JSONObject().put("key", "wifi").put("name", "Team TV Wi-Fi")
                                .put("url", base + "pl/3/" + u.playlistKey + "/playlist.m3u8"));
                return ok(new JSONObject().put("playlists", list));
            }
            case "/v3/playlists/profiles":
                r.allow("GET");
                user(r);
                return ok(new JSONObject().put("profiles", accounts.data.getJSONArray("profiles")));
            case "/v3/playlists/sort":
                r.allow("POST");
                return sortAction(r);
            case "/v3/playlists/sort/groups": {
                r.allow("POST");
                Accounts.User u = user(r);
                csrf(r);
                int slot = slot(r.query.get("slot"));
                accounts.order(u, slot).groups = groupIds(r.json().optJSONArray("groupsList"));
                return ok(okFlag());
            }
            case "/v3/playlists/sort/channels": {
                r.allow("POST");
                Accounts.User u = user(r);
                csrf(r);
                int slot = slot(r.query.get("slot"));
                JSONObject in = r.json();
                long groupId = in.optLong("groupId", -1);
                accounts.order(u, slot).channels.put(groupId, channelIds(groupId, in.optJSONArray("channelsList")));
                return ok(okFlag());
            }
            case "/v3/profile":
                return profile(r);
            case "/v3/sales":
                r.allow("GET");
                return ok(new JSONObject().put("sales", sales(user(r))));
            case "/v3/sales/new":
                r.allow("POST");
                return saleNew(r);
            case "/v3/sales/auto-renew": {
                r.allow("POST");
                Accounts.User u = user(r);
                csrf(r);
                JSONObject in = r.json();
                long saleId = in.optLong("saleId", -1);
                Accounts.Sale sale = u.sales.stream().filter(s -> s.id == saleId).findFirst()
                        .orElseThrow(() -> new Refusal(404, "sale_not_found", "No such purchase"));
                if (!sale.to.isAfter(LocalDate.now())) {
                    throw new Refusal(400, "not_eligible", "This purchase has ended and cannot renew");
                }
                sale.autoRenew = in.optBoolean("enabled", false) ? 1 : 0;
                return ok(okFlag().put("autoRenew", sale.autoRenew));
            }
            case "/v3/packages": {
                r.allow("GET");
                user(r);
                return ok(new JSONObject().put("pkgs", accounts.data.getJSONArray("packages")));
            }
            case "/v3/fund/payment-systems": {
                r.allow("GET");
                user(r);
                JSONArray systems = new JSONArray();
                for (Object o : items(accounts.data.getJSONArray("paymentSystems"))) {
                    JSONObject ps = new JSONObject(o.toString());
                    ps.remove("rate");
                    ps.remove("flow");
                    // A coin system offers its networks by name (payment-init's payCoinNetwork), comma-separated.
                    JSONObject networks = (JSONObject) ps.remove("networks");
                    if (networks != null) {
                        ps.put("networks", String.join(",", new java.util.TreeSet<>(networks.keySet())));
                    }
                    systems.put(ps);
                }
                return ok(new JSONObject().put("types", accounts.data.getJSONArray("paymentTypes")).put("systems", systems));
            }
            case "/v3/fund/payment-calc": {
                r.allow("POST");
                user(r);
                csrf(r);
                Calc c = calc(r.form());
                return ok(new JSONObject().put("psPayAmount", c.pay.toPlainString()).put("currency", c.ps.getString("psCurrency"))
                        .put("fixed", !c.ps.optString("payAmounts").isBlank())
                        .put("minPayAmount", Accounts.money(c.ps.getDouble("minPayAmount")).toPlainString())
                        .put("tooLowFund", c.tooLowFund).put("tooLowPs", c.tooLowPs));
            }
            case "/v3/fund/payment-init":
                r.allow("POST");
                return paymentInit(r);
            default:
                throw new Refusal(404, "not_found", "No such path: " + p);
        }
    }

    // ---- account helpers ----

    /** The account of the v3_at cookie; a missing, unknown or expired token is refused with 401. */
    private Accounts.User user(Req r) {
        String token = r.cookie("v3_at");
        Accounts.Token t = token == null ? null : accounts.access.get(token);
        if (t == null) {
            throw new Refusal(401, "unauthorized", "Not authorized");
        }
        if (t.expiresAt() < System.currentTimeMillis()) {
            accounts.access.remove(token);
            throw new Refusal(401, "token_expired", "The session has expired");
        }
        return t.user();
    }

    /** The X-CSRF-Token header must be a live token that /v3/auth/csrf gave for this access token. */
    private void csrf(Req r) {
        String header = r.header("X-CSRF-Token");
        Accounts.Csrf c = header == null ? null : accounts.csrf.get(header);
        if (c == null || !c.accessToken().equals(r.cookie("v3_at")) || c.expiresAt() < System.currentTimeMillis()) {
            throw new Refusal(403, "csrf_invalid", "The security token is missing or expired");
        }
    }

    private void requirePackage(Accounts.User u) {
        if (!Accounts.hasActivePackage(u)) {
            throw new Refusal(403, "no_active_package", "No active package");
        }
    }

    /** Slot 0 is the default order; other slots are the sort profiles'. */
    private int slot(String value) {
        int slot = intParam(value, 0);
        if (slot == 0) {
            return 0;
        }
        for (Object o : items(accounts.data.getJSONArray("profiles"))) {
            if (((JSONObject) o).getInt("slot") == slot) {
                return slot;
            }
        }
        throw new Refusal(404, "profile_not_found", "No sort profile in slot " + value);
    }

    private static int intParam(String value, int fallback) {
        if (value == null || value.isBlank()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(400, "bad_request", "Not a number: " + value);
        }
    }

    private Catalog.Channel channel(String id) {
        Catalog.Channel c = null;
        try {
            c = catalog.channel(Long.parseLong(String.valueOf(id).trim()));
        } catch (NumberFormatException ignored) {
            // refused below
        }
        if (c == null) {
            throw new Refusal(404, "channel_not_found", "No channel " + id);
        }
        return c;
    }

    /**
     * The values of a JSON array, read by index: inside the app's Robolectric tests org.json is
     * Android's, whose JSONArray is not Iterable.
     */
    static List<Object> items(JSONArray array) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.get(i));
        }
        return values;
    }

    /** Ids from a JSON array (numbers or numeric strings) or a comma-separated list. */
    private static List<Long> ids(Object list, String name) {
        JSONArray array = list instanceof JSONArray a ? a
                : list instanceof String s && s.trim().startsWith("[") ? new JSONArray(s)
                : list instanceof String s && !s.isBlank() ? new JSONArray(s.split(",")) : null;
        if (array == null) {
            throw new Refusal(400, "bad_request", name + " is missing");
        }
        List<Long> ids = new ArrayList<>();
        for (Object o : items(array)) {
            try {
                ids.add(Long.parseLong(String.valueOf(o).trim()));
            } catch (NumberFormatException e) {
                throw new Refusal(400, "bad_request", name + " holds " + o);
            }
        }
        return ids;
    }

    private List<Long> groupIds(Object list) {
        List<Long> ids = ids(list, "groupsList");
        for (long id : ids) {
            if (catalog.group(id) == null) {
                throw new Refusal(400, "bad_group", "No group " + id);
            }
        }
        return ids;
    }

    private List<Long> channelIds(long groupId, Object list) {
        if (catalog.group(groupId) == null) {
            throw new Refusal(404, "group_not_found", "No group " + groupId);
        }
        List<Long> ids = ids(list, "channelsList");
        for (long id : ids) {
            Catalog.Channel c = catalog.channel(id);
            if (c == null || c.groupId() != groupId) {
                throw new Refusal(400, "bad_channel", "Channel " + id + " is not in group " + groupId);
            }
        }
        return ids;
    }

    /** POST /v3/playlists/sort: form slot, action and the action's own fields. */
    private Out sortAction(Req r) throws IOException {
        Accounts.User u = user(r);
        csrf(r);
        Map<String, String> f = r.form();
        int slot = slot(f.get("slot"));
        String action = String.valueOf(f.get("action"));
        switch (action) {
            case "reorder_favorites": {
                List<Long> order = new ArrayList<>(ids(f.get("channelsList"), "channelsList"));
                order.retainAll(u.favourites);
                for (Long id : u.favourites) {
                    if (!order.contains(id)) {
                        order.add(id);
                    }
                }
                u.favourites.clear();
                u.favourites.addAll(order);
                break;
            }
            case "sort_groups":
                accounts.order(u, slot).groups = groupIds(f.get("groupsList"));
                break;
            case "sort_channels": {
                long groupId = intParam(f.get("groupId"), -1);
                accounts.order(u, slot).channels.put(groupId, channelIds(groupId, f.get("channelsList")));
                break;
            }
            case "reset":
                u.orders.remove(slot);
                break;
            default:
                throw new Refusal(400, "unknown_action", "Unknown sort action " + action);
        }
        return ok(okFlag());
    }

    private List<Catalog.Group> orderedGroups(Accounts.User u, int slot) {
        List<Catalog.Group> out = new ArrayList<>();
        for (long id : accounts.order(u, slot).groups) {
            out.add(catalog.group(id));
        }
        for (Catalog.Group g : catalog.groups) {
            if (!out.contains(g)) {
                out.add(g);
            }
        }
        return out;
    }

    private List<Catalog.Channel> orderedChannels(Accounts.User u, int slot, long groupId) {
        List<Catalog.Channel> out = new ArrayList<>();
        for (long id : accounts.order(u, slot).channels.getOrDefault(groupId, List.of())) {
            out.add(catalog.channel(id));
        }
        for (Catalog.Channel c : catalog.channels) {
            if (c.groupId() == groupId && !out.contains(c)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The groups (and their channels) the playlist marks adult (isAdult); none unless a test's own call adds one. */
    public final java.util.Set<Long> adultGroups = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The playlist in the slot's order, with the account's favourites. */
    private JSONObject playlist(Accounts.User u, int slot) {
        JSONArray groups = new JSONArray();
        JSONArray channels = new JSONArray();
        int order = 0;
        for (Catalog.Group g : orderedGroups(u, slot)) {
            order++;
            groups.put(new JSONObject().put("id", g.id()).put("order", order).put("name", g.name()).put("isAdult", adultGroups.contains(g.id())));
            for (Catalog.Channel c : orderedChannels(u, slot, g.id())) {
                int fav = u.favourites.indexOf(c.id());
                channels.put(new JSONObject().put("id", c.id()).put("name", c.name()).put("groupId", g.id())
                        .put("groupName", g.name()).put("groupOrder", order).put("archiveLen", c.archiveDays())
                        .put("streamUrl", Catalog.streamUrl(base, c)).put("logoUrl", Catalog.logoUrl(base, c))
                        .put("favorite", fav >= 0).put("favOrder", fav + 1).put("isAdult", adultGroups.contains(g.id())));
            }
        }
        return new JSONObject().put("groups", groups).put("channels", channels)
                .put("epgXmlUrl", base + "epg/xmltv.xml.gz").put("epgJsonUrl", base + "epg/json");
    }

    /** The account's M3U playlist (the app's fallback), found by the key in its URL. */
    private Out m3u(String key) {
        Accounts.User u = accounts.byId.values().stream().filter(x -> x.playlistKey.equals(key)).findFirst()
                .orElseThrow(() -> new Refusal(404, "not_found", "No such playlist"));
        requirePackage(u);
        StringBuilder sb = new StringBuilder("#EXTM3U url-tvg=\"" + base + "epg/xmltv.xml.gz\"\n");
        for (Catalog.Group g : orderedGroups(u, 0)) {
            for (Catalog.Channel c : orderedChannels(u, 0, g.id())) {
                sb.append("#EXTINF:-1 tvg-id=\"").append(c.id()).append("\" tvg-name=\"").append(c.name())
                  .append("\" tvg-logo=\"").append(Catalog.logoUrl(base, c)).append("\" group-title=\"").append(g.name()).append('"');
                if (c.archiveDays() > 0) {
                    sb.append(" catchup=\"flussonic\" catchup-days=\"").append(c.archiveDays()).append('"');
                }
                sb.append(',').append(c.name()).append('\n').append(Catalog.streamUrl(base, c)).append('\n');
            }
        }
        return text("audio/x-mpegurl", sb.toString());
    }

    /** GET /v3/profile, and PUT with JSON userEmail, groupId (the server), macAddress, pornoPinCode. */
    private Out profile(Req r) throws IOException {
        Accounts.User u = user(r);
        if (r.method.equals("PUT")) {
            csrf(r);
            JSONObject in = r.json();
            String groupId = in.optString("groupId", u.groupId);
            boolean known = false;
            for (Object o : items(accounts.data.getJSONArray("servers"))) {
                known |= ((JSONObject) o).getString("id").equals(groupId);
            }
            if (!known) {
                throw new Refusal(400, "bad_group", "Unknown server " + groupId);
            }
            String pin = in.optString("pornoPinCode", u.pin);
            if (!pin.matches("\\d{4}")) {
                throw new Refusal(400, "bad_pin", "The PIN has 4 digits");
            }
            String email = in.optString("userEmail", u.email);
            if (!email.isEmpty() && !email.contains("@")) {
                throw new Refusal(400, "bad_email", "Not an e-mail address");
            }
            u.groupId = groupId;
            u.pin = pin;
            u.email = email;
            return ok(okFlag());
        }
        r.allow("GET");
        JSONArray servers = new JSONArray();
        for (Object o : items(accounts.data.getJSONArray("servers"))) {
            JSONObject s = (JSONObject) o;
            servers.put(new JSONObject().put("id", s.getString("id")).put("name", s.getString("name"))
                    .put("host", "127.0.0.1").put("url", base));
        }
        return ok(new JSONObject().put("userId", u.id).put("userLogin", u.login).put("userEmail", u.email)
                .put("balance", u.balance.doubleValue()).put("currency", "USD").put("groupId", u.groupId)
                .put("pornoPinCode", u.pin).put("servers", servers));
    }

    private JSONArray sales(Accounts.User u) {
        LocalDate today = LocalDate.now();
        JSONArray list = new JSONArray();
        for (Accounts.Sale s : u.sales) {
            String status = s.from.isAfter(today) ? "future" : s.to.isAfter(today) ? "active" : "expired";
            long len = ChronoUnit.DAYS.between(s.from, s.to);
            long left = Math.max(0, Math.min(len, ChronoUnit.DAYS.between(today, s.to)));
            list.put(new JSONObject().put("saleId", s.id).put("packageId", s.packageId).put("packageName", s.packageName)
                    .put("fromDate", s.from.toString()).put("toDate", s.to.toString()).put("status", status)
                    .put("salePrice", s.price.toPlainString()).put("saleLen", len).put("saleLeft", left)
                    .put("options", new JSONArray()).put("autoRenew", s.autoRenew).put("autoRenewEligible", !status.equals("expired")));
        }
        return list;
    }

    /**
     * POST /v3/sales/new, form userId, packageId, options, fromDate, toDate, userAction (check or buy),
     * datesAutoSet and autoSetLen (months) for a check; a buy carries X-Idempotency-Key.
     */
    private Out saleNew(Req r) throws IOException {
        Accounts.User u = user(r);
        csrf(r);
        Map<String, String> f = r.form();
        if (!String.valueOf(u.id).equals(f.get("userId"))) {
            throw new Refusal(403, "forbidden", "Not your account");
        }
        JSONObject pkg = accounts.findPackage(intParam(f.get("packageId"), -1));
        if (pkg == null) {
            throw new Refusal(404, "package_not_found", "No such package");
        }
        LocalDate today = LocalDate.now();
        LocalDate from;
        LocalDate to;
        int months = intParam(f.get("autoSetLen"), 0);
        if ("1".equals(f.get("datesAutoSet")) && months > 0) {
            // Dates set by the server: from the end of this package's running purchase, or today.
            from = u.sales.stream().filter(s -> s.packageId == pkg.getLong("packageId") && s.to.isAfter(today))
                    .map(s -> s.to).max(LocalDate::compareTo).orElse(today);
            to = from.plusMonths(months);
        } else {
            from = date(f.get("fromDate"), today);
            to = date(f.get("toDate"), null);
            if (from.isBefore(today)) {
                from = today;
            }
        }
        if (to == null || !to.isAfter(from)) {
            throw new Refusal(400, "bad_dates", "The end date must follow the start date");
        }
        long days = ChronoUnit.DAYS.between(from, to);
        double discount = 0;
        for (Object o : items(accounts.data.getJSONArray("discounts"))) {
            if (Math.round(days / 30.0) >= ((JSONObject) o).getInt("months")) {
                discount = ((JSONObject) o).getDouble("pct");
            }
        }
        BigDecimal price = Accounts.money(pkg.getDouble("packagePrice") * days / 30.0 * (1 - discount / 100));
        BigDecimal after = u.balance.subtract(price);
        boolean enough = after.signum() >= 0;
        switch (String.valueOf(f.get("userAction"))) {
            case "check": {
                JSONObject data = new JSONObject().put("priceUsd", price.doubleValue()).put("days", days)
                        .put("currentBalance", u.balance.doubleValue()).put("finalBalance", after.doubleValue())
                        .put("needAmount", enough ? 0.0 : after.negate().doubleValue()).put("enough", enough)
                        .put("discountPct", discount).put("buyFromDate", from.format(DOTTED)).put("buyToDate", to.format(DOTTED));
                return ok(data);
            }
            case "buy": {
                String key = u.id + ":" + r.header("X-Idempotency-Key");
                Accounts.Reply done = r.header("X-Idempotency-Key") == null ? null : accounts.idempotent.get(key);
                if (done != null) {
                    return json(done.status(), done.body());
                }
                if (!enough) {
                    throw new Refusal(402, "insufficient_funds", "Not enough money: top up " + after.negate().toPlainString() + " USD");
                }
                u.balance = after;
                Accounts.Sale sale = accounts.addSale(u, pkg, from, to, price);
                JSONObject body = new JSONObject().put("data", new JSONObject().put("saleId", sale.id)
                        .put("balance", after.doubleValue()));
                if (r.header("X-Idempotency-Key") != null) {
                    accounts.idempotent.put(key, new Accounts.Reply(200, body));
                }
                return json(200, body);
            }
            default:
                throw new Refusal(400, "bad_action", "userAction is check or buy");
        }
    }

    private static LocalDate date(String value, LocalDate fallback) {
        if (value == null || value.isBlank()) {
            return fallback;
        }
        try {
            return value.contains(".") ? LocalDate.parse(value.trim(), DOTTED) : LocalDate.parse(value.trim());
        } catch (DateTimeParseException e) {
            throw new Refusal(400, "bad_dates", "Not a date: " + value);
        }
    }

    record Calc(JSONObject ps, BigDecimal fund, BigDecimal pay, boolean tooLowFund, boolean tooLowPs) {}

    /** Form psId, fundAmount (USD), psPayAmount (the system's currency): one amount gives the other. */
    private Calc calc(Map<String, String> f) {
        JSONObject ps = accounts.findPaymentSystem(intParam(f.get("psId"), -1));
        if (ps == null) {
            throw new Refusal(404, "ps_not_found", "This payment system is not available");
        }
        BigDecimal fund = amount(f.get("fundAmount"));
        BigDecimal pay = amount(f.get("psPayAmount"));
        double factor = ps.getDouble("rate") * (1 + ps.getDouble("convertPercent") / 100);
        if (fund.signum() > 0) {
            pay = Accounts.money(fund.doubleValue() * factor);
        } else if (pay.signum() > 0) {
            fund = Accounts.money(pay.doubleValue() / factor);
        } else {
            throw new Refusal(400, "bad_amount", "Enter an amount");
        }
        if (pay.doubleValue() > ps.getDouble("maxPayAmount")) {
            throw new Refusal(400, "amount_too_high", "At most " + Accounts.money(ps.getDouble("maxPayAmount")).toPlainString()
                    + " " + ps.getString("psCurrency"));
        }
        return new Calc(ps, fund, pay, fund.doubleValue() < accounts.data.getDouble("minFundUsd"),
                pay.doubleValue() < ps.getDouble("minPayAmount"));
    }

    private static BigDecimal amount(String value) {
        if (value == null || value.isBlank()) {
            return BigDecimal.ZERO;
        }
        try {
            return Accounts.money(Double.parseDouble(value.trim().replace(',', '.')));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "bad_amount", "Not an amount: " + value);
        }
    }

    /**
     * POST /v3/fund/payment-init, form psId, fundAmount, psPayAmount, payCoinNetwork: records a pending
     * payment and answers with the system's hand-off (deeplink, redirectUrl or html). It is never paid.
     */
    private Out paymentInit(Req r) throws IOException {
        Accounts.User u = user(r);
        csrf(r);
        Map<String, String> f = r.form();
        Calc c = calc(f);
        String currency = c.ps.getString("psCurrency");
        if (c.tooLowFund || c.tooLowPs) {
            throw new Refusal(400, "amount_too_low", "The amount is below the minimum of "
                    + Accounts.money(c.ps.getDouble("minPayAmount")).toPlainString() + " " + currency);
        }
        JSONObject networks = c.ps.optJSONObject("networks");
        String network = f.get("payCoinNetwork");
        if (networks != null && (network == null || !networks.has(network))) {
            throw new Refusal(400, "network_required", "Choose a network: " + String.join(", ", (Iterable<String>) networks::keys));
        }
        String id = accounts.newToken(6);
        accounts.payments.put(id, new Accounts.Payment(id, u.id, c.ps.getLong("psId"), c.fund, c.pay, currency));
        String checkout = base + "pay/checkout/" + id;
        JSONObject data = new JSONObject().put("payAmount", c.pay.toPlainString()).put("currency", currency);
        switch (c.ps.getString("flow")) {
            case "deeplink":
                data.put("psAccount", c.ps.getString("psAccount")).put("deeplink", networks.getString(network)
                        .replace("{account}", c.ps.getString("psAccount")).replace("{amount}", c.pay.toPlainString()));
                break;
            case "html":
                data.put("html", "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\""
                        + checkout + "\"><input type=\"hidden\" name=\"amount\" value=\"" + c.pay.toPlainString()
                        + "\"/><noscript><button>Pay</button></noscript></form></body></html>");
                break;
            default:
                data.put("redirectUrl", checkout);
        }
        return ok(data);
    }

    /** The gateway page a payment hands off to: it waits for a payment that never comes. */
    private Out checkout(String id) {
        Accounts.Payment p = accounts.payments.get(id);
        if (p == null) {
            throw new Refusal(404, "not_found", "No such payment");
        }
        return text("text/html; charset=utf-8", "<html><body><h1>Payment " + id + "</h1><p>"
                + p.payAmount().toPlainString() + " " + Catalog.esc(p.currency())
                + ": waiting for the payment system. (Backend stand-in: no payment is ever confirmed.)</p></body></html>");
    }

    // ---- guide and stream ----

    /**
     * /epg/json[?channel=ID]: the guide as JSON; /epg/channel/ID.xml[.gz]: one channel's XMLTV;
     * any other /epg/....xml[.gz]: the XMLTV guide of every channel (gzipped when the name ends in .gz).
     */
    private Out guide(Req r, String p) {
        if (p.equals("/epg/json")) {
            String id = r.query.get("channel");
            return ok(catalog.guideJson(id == null ? catalog.channels : List.of(channel(id))));
        }
        boolean gz = p.endsWith(".xml.gz");
        if (!gz && !p.endsWith(".xml")) {
            throw new Refusal(404, "not_found", "No such guide file: " + p);
        }
        Matcher m = Pattern.compile("/epg/channel/(\\d+)\\.xml(\\.gz)?").matcher(p);
        List<Catalog.Channel> list = m.matches() ? List.of(channel(m.group(1))) : catalog.channels;
        return file(gz ? "application/gzip" : "application/xml; charset=utf-8", catalog.xmltv(base, list, gz));
    }

    /** index.m3u8 (live), index-START-DURATION.m3u8 (catch-up), seg_N.ts, radio.aac. */
    private Out live(Catalog.Channel c, String name) {
        Matcher m;
        if (c.radio()) {
            if (name.equals("radio.aac")) {
                return file("audio/aac", catalog.radio());
            }
        } else if (name.equals("index.m3u8")) {
            return text("application/vnd.apple.mpegurl", catalog.livePlaylist(System.currentTimeMillis()));
        } else if ((m = Pattern.compile("index-(\\d+)-(\\d+)\\.m3u8").matcher(name)).matches()) {
            return text("application/vnd.apple.mpegurl", catalog.archivePlaylist(Long.parseLong(m.group(2))));
        } else if ((m = Pattern.compile("seg_(-?\\d+)\\.ts").matcher(name)).matches()) {
            return file("video/mp2t", catalog.segment(Long.parseLong(m.group(1))));
        }
        throw new Refusal(404, "not_found", "No such stream file: " + name);
    }
}
