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

    private ResultUtils() {
    }
}
