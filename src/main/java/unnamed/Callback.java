package unnamed;

/** Told the result of a finished operation. */
public interface Callback {
    void onComplete(Object result);
}
