package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** The failure of a Kotlin "when" that met a value none of its branches names. */
public final class Unreachable {
    private Unreachable() {
    }

    /** Throws NoWhenBranchMatchedException; never returns. */
    public static void noWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
