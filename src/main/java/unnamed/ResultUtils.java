package unnamed;

/**
 * App-wide look flags the list rows read when they draw their focus state.
 */
public final class ResultUtils {
    /**
     * Whether focused items get the stronger, outlined highlight (the high-contrast focus style)
     * instead of the plain tint. The settings set it; off until then.
     */
    public static volatile boolean highContrast;

    /** The order of a diff's runs of matching items (DiffOp): by old position, then new position. */
    public static final java.util.Comparator<DiffOp> DIFF_OP_ORDER = (a, b) -> a.x != b.x ? Integer.compare(a.x, b.x) : Integer.compare(a.y, b.y);

    private ResultUtils() {
    }
}
