package unnamed;

import java.util.List;

/** The servers (Server) and the id of the current one. */
public class ServerConfig {
    public final String currentId;
    public final List servers;

    public ServerConfig(String currentId, List servers) {
        this.currentId = currentId;
        this.servers = servers;
    }
}
