package unnamed;

/** Shared constants. */
public final class Constants {
    /** The log tag. */
    public static final String TAG = "TeamPlayer";

    private Constants() {
    }
}
