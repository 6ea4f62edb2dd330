package unnamed;

/**
 * Shared instances told apart by kind (the build merged several singleton classes into this one).
 * Kind 25 is ExoPlaybackController's codec-support checker, whose check needsAvcFallback holds.
 */
public final class IntWrapper {
    public final int kind;

    public IntWrapper(int kind) {
        this.kind = kind;
    }
}
