package unnamed;

/** Opens the programme list (ScreenMode.EpgList) of the focused channel. */
public class EpgLauncher {
    public final PlaybackViewModel app;
    public final ChannelNavigator navigation;

    public EpgLauncher(PlaybackViewModel app, ChannelNavigator navigation) {
        this.app = app;
        this.navigation = navigation;
    }
}
