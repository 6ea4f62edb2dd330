package unnamed;

/** Receives the result of a menu action (for example the action to run, or whether it applied to categories). */
public interface ResultCallback {
    void onResult(Object result);
}
