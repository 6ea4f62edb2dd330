package unnamed;

/**
 * What a channel selection means for the OSD (NavState.playback): changed, the selection changed
 * the playing channel; osdVisible, the OSD shows now; allowOsd, the navigation lets it show.
 */
public final class NavRecord {
    public final boolean changed;
    public final boolean osdVisible;
    public final boolean allowOsd;

    public NavRecord(boolean changed, boolean osdVisible, boolean allowOsd) {
        this.changed = changed;
        this.osdVisible = osdVisible;
        this.allowOsd = allowOsd;
    }
}
