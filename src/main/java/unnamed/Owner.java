package unnamed;

/** Holds the current timeout and the watcher told of positions while that timeout is current. */
public class Owner {
    public Timeout current;
    public PositionWatcher watcher;
}
