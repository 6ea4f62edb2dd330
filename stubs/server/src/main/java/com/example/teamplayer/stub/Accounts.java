// The stand-in for the app's backend (stubs/server): its accounts, tokens and per-account state, in memory.
package com.example.teamplayer.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Accounts from stub/account.json and everything the stand-in keeps about them while it runs:
 * issued access and refresh tokens, CSRF tokens, favourites, sort orders per profile slot, sales,
 * balances (0 until the test-only BackendStub.setBalance), replies of idempotent purchases and the
 * pending payments. Callers hold the lock of this object around every read and change.
 */
final class Accounts {
    static final long ACCESS_SECONDS = 3600;
    static final long REFRESH_SECONDS = 30L * 86400;
    static final long CSRF_MILLIS = 10 * 60_000L;

    static final class User {
        long id;
        String code;
        String login;
        String email;
        String groupId;
        String pin = "0000";
        String playlistKey;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        final List<Long> favourites = new ArrayList<>();
        final Map<Integer, Order> orders = new HashMap<>();
        final List<Sale> sales = new ArrayList<>();
    }

    /** The order a user gave to groups and to the channels of each group in one profile slot. */
    static final class Order {
        List<Long> groups = new ArrayList<>();
        final Map<Long, List<Long>> channels = new HashMap<>();
    }

    static final class Sale {
        long id;
        long packageId;
        String packageName;
        LocalDate from;
        LocalDate to;
        BigDecimal price;
        int autoRenew;
    }

    record Token(User user, String sessionId, long expiresAt) {}
    record Csrf(String accessToken, long expiresAt) {}
    record Reply(int status, JSONObject body) {}
    record Payment(String id, long userId, long psId, BigDecimal fundAmount, BigDecimal payAmount, String currency) {}

    final JSONObject data;
    final Map<String, User> byCode = new LinkedHashMap<>();
    final Map<Long, User> byId = new LinkedHashMap<>();
    final Map<String, Token> access = new HashMap<>();
    final Map<String, Token> refresh = new HashMap<>();
    final Map<String, Csrf> csrf = new HashMap<>();
    final Map<String, Reply> idempotent = new HashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextSaleId = 5001;

    Accounts() {
        data = new JSONObject(new String(Catalog.resource("account.json"), StandardCharsets.UTF_8));
        JSONArray list = data.getJSONArray("accounts");
        LocalDate today = LocalDate.now();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            User u = new User();
            u.id = o.getLong("userId");
            u.code = o.getString("code");
            u.login = o.getString("userLogin");
            u.email = o.getString("userEmail");
            u.groupId = o.getString("groupId");
            u.playlistKey = newToken(8);
            JSONArray sales = o.getJSONArray("sales");
            for (int j = 0; j < sales.length(); j++) {
                JSONObject s = sales.getJSONObject(j);
                JSONObject pkg = findPackage(s.getLong("packageId"));
                LocalDate from = today.minusDays(s.getInt("startDaysAgo"));
                addSale(u, pkg, from, from.plusDays(s.getInt("days")),
                        money(pkg.getDouble("packagePrice") * s.getInt("days") / 30.0));
            }
            byCode.put(u.code, u);
            byId.put(u.id, u);
        }
    }

    String newToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** Issues a new access and refresh token pair for the user and returns the exchange's data object. */
    JSONObject issue(User u, String sessionId) {
        long now = System.currentTimeMillis();
        String at = newToken(24);
        String rt = newToken(32);
        access.put(at, new Token(u, sessionId, now + ACCESS_SECONDS * 1000));
        refresh.put(rt, new Token(u, sessionId, now + REFRESH_SECONDS * 1000));
        return new JSONObject().put("accessToken", at).put("refreshToken", rt).put("userId", u.id)
                .put("userLogin", u.login).put("sessionId", sessionId).put("accessExpiresIn", ACCESS_SECONDS)
                .put("refreshExpiresIn", REFRESH_SECONDS).put("showSubscription", true);
    }

    /** Ends a session: its refresh tokens, access tokens and CSRF tokens stop working. */
    void endSession(String sessionId) {
        refresh.values().removeIf(t -> t.sessionId().equals(sessionId));
        access.entrySet().removeIf(e -> {
            boolean gone = e.getValue().sessionId().equals(sessionId);
            if (gone) {
                csrf.values().removeIf(c -> c.accessToken().equals(e.getKey()));
            }
            return gone;
        });
    }

    JSONObject findPackage(long id) {
        JSONArray pkgs = data.getJSONArray("packages");
        for (int i = 0; i < pkgs.length(); i++) {
            if (pkgs.getJSONObject(i).getLong("packageId") == id) {
                return pkgs.getJSONObject(i);
            }
        }
        return null;
    }

    /** A payment system the app may use: listed, not hidden and accepted. */
    JSONObject findPaymentSystem(long psId) {
        JSONArray list = data.getJSONArray("paymentSystems");
        for (int i = 0; i < list.length(); i++) {
            JSONObject ps = list.getJSONObject(i);
            if (ps.getLong("psId") == psId && ps.optInt("isHidden") != 1 && ps.optInt("acceptStatus") == 1) {
                return ps;
            }
        }
        return null;
    }

    Sale addSale(User u, JSONObject pkg, LocalDate from, LocalDate to, BigDecimal price) {
        Sale s = new Sale();
        s.id = nextSaleId++;
        s.packageId = pkg.getLong("packageId");
        s.packageName = pkg.getString("packageName");
        s.from = from;
        s.to = to;
        s.price = price;
        u.sales.add(s);
        return s;
    }

    static boolean hasActivePackage(User u) {
        LocalDate today = LocalDate.now();
        return u.sales.stream().anyMatch(s -> !s.from.isAfter(today) && s.to.isAfter(today));
    }

    Order order(User u, int slot) {
        return u.orders.computeIfAbsent(slot, k -> new Order());
    }

    static BigDecimal money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }
}
