package unnamed;

/** The home screen's parts: search, the guide launcher, the menu entries and the exit action. */
public class ShellHome {
    public final SearchHost search;
    public final EpgLauncher epgLauncher;
    /** The main menu's entries (MenuItem2), as the view model builds them. */
    public final ScreenStateHolder menuItems;
    public final Runnable exitAction;

    public ShellHome(SearchHost search, EpgLauncher epgLauncher, Runnable exitAction, android.content.Context context,
            PlayerViewModel2 viewModel) {
        this.search = search;
        this.epgLauncher = epgLauncher;
        this.exitAction = exitAction;
        this.menuItems = new ScreenStateHolder() {
            @Override
            public Object current() {
                return viewModel.buildMenuItems(context, Boolean.TRUE.equals(viewModel.useCaApi.getValue()));
            }
        };
    }
}
