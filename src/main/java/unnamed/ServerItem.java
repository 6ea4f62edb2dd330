/*
 * Pairs a ServerInfo with its active flag. Two items are equal only when both the server and the
 * flag match.
 */
package unnamed;

/**
 * A row of the server list; active marks the server in use.
 */
public final class ServerItem {
    public final ServerInfo server;
    public final boolean active;

    public ServerItem(ServerInfo server, boolean active) {
        this.server = server;
        this.active = active;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerItem)) {
            return false;
        }
        ServerItem that = (ServerItem) other;
        return server.equals(that.server) && active == that.active;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. The same server therefore
        // hashes differently when it is active and when it is not.
        return server.hashCode() * 31 + Boolean.hashCode(active);
    }

    @Override
    public String toString() {
        return "ServerItem(server=" + server + ", active=" + active + ")";
    }
}
