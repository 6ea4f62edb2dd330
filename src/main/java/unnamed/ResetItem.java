package unnamed;

/** Playback options row: drops the channel's own playback options (back to the defaults). */
public final class ResetItem extends KeyedMenuItem {
    public ResetItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
