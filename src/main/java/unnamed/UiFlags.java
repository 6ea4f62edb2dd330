package unnamed;

/**
 * App-wide display flags read by the list rows and cards when they style themselves.
 */
public final class UiFlags {

    /** The high-contrast highlight: a stronger fill and a 2 px outline on focused rows. */
    public static volatile boolean highContrast;

    private UiFlags() {
    }
}
