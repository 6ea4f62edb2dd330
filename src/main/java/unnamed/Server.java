package unnamed;

/** A server to play from: its id and host. */
public class Server {
    public final String id;
    public final String host;

    public Server(String id, String host) {
        this.id = id;
        this.host = host;
    }
}
