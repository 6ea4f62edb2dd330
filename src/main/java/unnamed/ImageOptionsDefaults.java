package unnamed;

/**
 * The loader options every request starts from unless the loader is given others.
 */
public final class ImageOptionsDefaults {
    public static final ImageOptions DEFAULT = new ImageOptions();

    private ImageOptionsDefaults() {
    }
}
