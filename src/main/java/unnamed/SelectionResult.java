package unnamed;

/**
 * The one value a menu hands its callback to say that a choice was made (and the menu closed).
 */
public final class SelectionResult {
    public static final SelectionResult INSTANCE = new SelectionResult();

    private SelectionResult() {
    }

    @Override
    public String toString() {
        return "SelectionResult";
    }
}
