package unnamed;

/**
 * Where the navigation points inside a screen: for NavKind.Channels the channel whose programmes
 * the guide shows (program; item under the name the recordings list reads it).
 */
public final class NavTarget {
    /** No target: the guide follows the channel being played. */
    public static final NavTarget NONE = new NavTarget(NavKind.None, null);

    public final NavKind kind;
    public final ChannelItem program;

    public NavTarget(NavKind kind, ChannelItem program) {
        this.kind = kind;
        this.program = program;
    }

    /** No target (NavKind.None), as NONE. */
    public NavTarget() {
        this(NavKind.None, null);
    }

    public ChannelItem getItem() {
        return program;
    }

    @Override
    public String toString() {
        return "NavTarget(kind=" + kind + ", program=" + (program != null ? program.getName() : null) + ")";
    }
}
