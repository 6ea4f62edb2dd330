package unnamed;

/**
 * The player's on-screen controls (ControllerProvider.playerControls): views is the bar with the
 * title of what plays, null until built.
 */
public class PlayerControls extends StyledPanel {
    public PlayerControlsView views;

    public PlayerControls(PlayerControlsView views) {
        this.views = views;
        this.root = views != null ? views.root : null;
    }
}
