/*
 * Holds a server's id and display name, with equality on both fields.
 */
package unnamed;

/**
 * A streaming server the user can pick: its id and display name.
 */
public final class ServerInfo {
    public final String id;
    public final String name;

    public ServerInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerInfo)) {
            return false;
        }
        ServerInfo that = (ServerInfo) other;
        return id.equals(that.id) && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal servers hash alike. Both
        // fields must be non-null, or equals and hashCode fail.
        return id.hashCode() * 31 + name.hashCode();
    }

    @Override
    public String toString() {
        return "ServerInfo(id=" + id + ", name=" + name + ")";
    }
}
