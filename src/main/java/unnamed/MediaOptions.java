/*
 * Immutable holder of an int flag set and an enabled switch. DEFAULT has flags 0 and is disabled.
 */
package unnamed;

public final class MediaOptions {

    public static final MediaOptions DEFAULT;
    public final boolean enabled;
    public final int flags;

    static {
        MediaOptions mediaOptions = new MediaOptions(0, false);
        DEFAULT = mediaOptions;
    }

    public MediaOptions(int flags, boolean enabled) {
        this.enabled = enabled;
        this.flags = flags;
    }
}
