package unnamed;

/**
 * The shell's parts the panel projection (PanelStateCollector) reaches through
 * ParentalControlHub.holder.component: the renderer of the navigation state, the playback shell,
 * the hub itself (the update popup's screen router), the focus targets of the lists, the
 * navigation and the resume dialog's router.
 */
public final class AppComponent {
    public final ShellRenderer shell;
    public final PlaybackShellCoordinator shellCoordinator;
    public ParentalControlHub parentalHub;
    public final FocusTargets focusTarget;
    public final NavigationController navigator;
    public final RemoteKeyRouter resumeRouter;

    public AppComponent(ShellRenderer shell, PlaybackShellCoordinator shellCoordinator, FocusTargets focusTarget,
            NavigationController navigator, RemoteKeyRouter resumeRouter) {
        this.shell = shell;
        this.shellCoordinator = shellCoordinator;
        this.focusTarget = focusTarget;
        this.navigator = navigator;
        this.resumeRouter = resumeRouter;
    }
}
