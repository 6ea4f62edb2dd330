package unnamed;

/** A server to measure: id, host and the host as shown. */
public class PingTarget {
    public final String id;
    public final String host;
    public final String display;

    public PingTarget(String id, String host, String display) {
        this.id = id;
        this.host = host;
        this.display = display;
    }
}
