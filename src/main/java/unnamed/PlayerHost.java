package unnamed;

import com.example.teamplayer.MainActivity;

/**
 * The context menus' store (ContextMenuStore) made for the activity, on the app database's
 * channel playback preferences (ControllerProvider.playerHost).
 */
public class PlayerHost extends ContextMenuStore {
    public PlayerHost(MainActivity activity) {
        super(activity, ProxyBrand.KIND_2.getDatabase(activity).channelPlaybackPrefsDao());
    }
}
