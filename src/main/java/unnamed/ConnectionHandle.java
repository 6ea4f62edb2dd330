package unnamed;

/** A database's open connections, closed together by close(). */
public interface ConnectionHandle {
    void close();
}
