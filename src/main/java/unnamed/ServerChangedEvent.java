/*
 * Event that carries a server name, with value equality on that name. Two events for the same
 * server are equal and have the same hash.
 */
package unnamed;

public final class ServerChangedEvent extends AppEvent {
    public final String serverName;

    public ServerChangedEvent(String str) {
        this.serverName = str;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ServerChangedEvent) {
                ServerChangedEvent sChangedEvent = (ServerChangedEvent) obj;
                // serverName must be non-null here and in hashCode, or both throw
                // NullPointerException.
                if (this.serverName.equals(sChangedEvent.serverName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.serverName.hashCode();
    }

    public final String toString() {
        // Gives ServerChanged(serverName=...) for logs.
        return Strings.concat("ServerChanged(serverName=", this.serverName, ")");
    }
}
