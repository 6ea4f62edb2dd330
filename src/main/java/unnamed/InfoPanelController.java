package unnamed;

/**
 * The channel info panel as DispatchRunnable action 11 shows it after a delay: pendingTask is the
 * queued show, enabledSetting (a Supplier of Boolean) whether the panel is on, animationStyle the
 * slide style, activity the MainActivity, viewModel the PlayerViewModel2; showInfo shows the given
 * info page.
 */
public abstract class InfoPanelController {
    public Object pendingTask;
    public Object enabledSetting;
    public Object animationStyle;
    public Object activity;
    public Object viewModel;

    public abstract boolean isShowing();

    public abstract void showInfo(int page, Object program);
}
