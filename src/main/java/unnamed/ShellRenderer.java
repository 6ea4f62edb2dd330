package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the panel projection (PanelStateCollector) draws the navigation state with: the side panel
 * (the channel list, opened beside the categories panel or closed), the home presenter (categories,
 * menu, channel info overlay, indicator, content frame), the guide flow (epgVisible: the guide
 * showed at the last pass), the show and hide of the full-screen panels (settings, account,
 * server, sort profile, top-up, language), the screen router of the overlays and the playback
 * shell. The show and hide actions are the panels' own (set by MainActivity); until set they
 * leave the screen as it is.
 */
public final class ShellRenderer {
    private static final Function0<Unit> NOTHING = () -> Unit.INSTANCE;

    public final Context context;
    public final Dimens dimensions;
    public final HomePresenter presenter;
    public final GuideFlow recordings;
    public final ScreenRouter screenRouter;
    public final PlaybackShellCoordinator shellCoordinator;
    public final SidePanel sidePanel;
    public boolean epgVisible;

    public Function0<Unit> closeSidePanel;
    public Function0<Unit> showSettings = NOTHING;
    public Function0<Unit> hideSettings = NOTHING;
    public Function0<Unit> showAccount = NOTHING;
    public Function0<Unit> hideAccount = NOTHING;
    public Function0<Unit> showServer = NOTHING;
    public Function0<Unit> hideServer = NOTHING;
    public Function0<Unit> showSortProfile = NOTHING;
    public Function0<Unit> hideSortProfile = NOTHING;
    public Function0<Unit> showFund = NOTHING;
    public Function0<Unit> hideFund = NOTHING;
    public Function0<Unit> showLanguage = NOTHING;
    public Function0<Unit> hideLanguage = NOTHING;

    public ShellRenderer(Context context, Dimens dimensions, HomePresenter presenter, GuideFlow recordings,
            ScreenRouter screenRouter, PlaybackShellCoordinator shellCoordinator, SidePanel sidePanel) {
        this.context = context;
        this.dimensions = dimensions;
        this.presenter = presenter;
        this.recordings = recordings;
        this.screenRouter = screenRouter;
        this.shellCoordinator = shellCoordinator;
        this.sidePanel = sidePanel;
        this.closeSidePanel = () -> {
            sidePanel.close();
            return Unit.INSTANCE;
        };
    }
}
