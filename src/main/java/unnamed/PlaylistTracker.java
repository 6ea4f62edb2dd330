package unnamed;

import java.util.HashMap;

/** Tracks the playlists being loaded: state.mediaSources maps each playlist Uri to its MediaSource. */
public class PlaylistTracker {
    /** The tracker's state. */
    public static class State {
        public final HashMap mediaSources = new HashMap();
    }

    public final State state = new State();
}
