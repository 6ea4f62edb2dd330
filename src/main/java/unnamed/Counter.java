package unnamed;

/** A count that a callback adds to and its caller reads afterwards. */
public final class Counter {
    public int count;
}
