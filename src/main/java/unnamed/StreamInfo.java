package unnamed;

/**
 * The user's profile as the backend keeps it (/v3/profile); ApiSession.setServer sends its
 * e-mail; the menu shows its name and balance, the server panels its servers and current server.
 * Other members come with the areas that read them.
 */
public final class StreamInfo {
    public final String email;

    /** The account's login name (userLogin); "" when unknown. */
    public final String name;
    /** The account's balance with its currency, e.g. "5.00 USD"; "" when unknown. */
    public final String balance;
    /** The streaming servers the account may use. */
    public final java.util.List<ServerInfo> servers;
    /** The id of the account's current server (groupId); null when unknown. */
    public final String currentServerId;

    public StreamInfo(String email) {
        this(email, "", "", java.util.Collections.<ServerInfo>emptyList(), null);
    }

    public StreamInfo(String email, String name, String balance, java.util.List<ServerInfo> servers, String currentServerId) {
        this.email = email;
        this.name = name;
        this.balance = balance;
        this.servers = servers;
        this.currentServerId = currentServerId;
    }

    /** The current server's id (Kotlin callers read it as serverId). */
    public final String getServerId() {
        return currentServerId;
    }

    /** The same profile with another current server. */
    public final StreamInfo withServer(String serverId) {
        return new StreamInfo(email, name, balance, servers, serverId);
    }

    /**
     * Reads the "data" object of /v3/profile: userEmail, userLogin, balance with currency, groupId
     * (the current server) and servers, each {id, name}.
     */
    public static StreamInfo fromJson(org.json.JSONObject data) {
        java.util.List<ServerInfo> servers = new java.util.ArrayList<>();
        org.json.JSONArray array = data.optJSONArray("servers");
        for (int i = 0; array != null && i < array.length(); i++) {
            org.json.JSONObject item = array.optJSONObject(i);
            if (item != null) {
                servers.add(new ServerInfo(item.optString("id", ""), item.optString("name", "")));
            }
        }
        String balance = "";
        if (data.has("balance") && !data.isNull("balance")) {
            double amount = data.optDouble("balance", 0.0);
            String currency = data.optString("currency", "");
            balance = String.format(java.util.Locale.ROOT, "%.2f", amount) + (currency.isEmpty() ? "" : " " + currency);
        }
        String group = data.isNull("groupId") ? null : data.optString("groupId", null);
        return new StreamInfo(data.optString("userEmail", ""), data.optString("userLogin", ""), balance, servers, group);
    }
}
