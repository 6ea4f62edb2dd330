package unnamed;

/** Loads playlist entries; holder's value is the PlaylistTracker (DispatchRunnable action 20). */
public class PlaylistLoader {
    public final ValueBox holder;

    public PlaylistLoader(ValueBox holder) {
        this.holder = holder;
    }
}
