package unnamed;

/** The failure of a Kotlin "when" without a matching branch, as PanelStateCollector names it. */
public final class WhenErrors {
    private WhenErrors() {
    }

    /** Throws NoWhenBranchMatchedException; never returns. */
    public static void noBranch() {
        Unreachable.noWhenBranch();
    }
}
