package unnamed;

/** A value asked for on demand (the channel info overlay's allowed and requested callbacks return a Boolean). */
public interface ValueSource {
    Object invoke();

    /** The value (invoke), as the settings and panel callers read it. */
    default Object get() {
        return invoke();
    }
}
