package unnamed;

/** A row of the server list: the server and whether it is the current one. */
public class ServerListItem {
    public final Server server;
    public final boolean selected;

    public ServerListItem(Server server, boolean selected) {
        this.server = server;
        this.selected = selected;
    }
}
