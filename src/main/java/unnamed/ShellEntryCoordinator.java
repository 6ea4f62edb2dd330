package unnamed;

import com.example.teamplayer.MainActivity;

/**
 * What the shell's lists open (MainActivity.shellEntryCoordinator): a channel, a category or a
 * main menu entry chosen by the user, through the view model, the side panels, the search opener
 * and the exit action. The areas that call it add the members they use.
 */
public class ShellEntryCoordinator {
    public final MainActivity activity;
    public final PlayerViewModel2 viewModel;
    public final PanelCoordinator panels;
    /** Opens the search input (the "__search__" category); MainActivity may set it after construction. */
    public Runnable searchOpener;
    /** The menu's "exit" entry. */
    public final Runnable exitAction;

    public ShellEntryCoordinator(MainActivity activity, PlayerViewModel2 viewModel, PanelCoordinator panels,
            Runnable searchOpener, Runnable exitAction) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.panels = panels;
        this.searchOpener = searchOpener;
        this.exitAction = exitAction;
    }

    // ---- The navigation the channel and category choices go through (UiStateUpdater) ----

    /** The screen navigation (MainActivity.shellStore); set by MainActivity.initShellUi. */
    public ChannelNavigator shellStore;
}
