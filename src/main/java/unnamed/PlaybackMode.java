package unnamed;

/**
 * Where playback stands: live (DefaultModes.LIVE), timeshift (TimeshiftMode) or an archived
 * programme (ArchiveMode). name is a short label for logs.
 */
public abstract class PlaybackMode {
    public final String name;

    protected PlaybackMode(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
