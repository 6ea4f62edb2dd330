package unnamed;

/** Which screens (ScreenMode) behave how, as the navigation asks. */
public final class PanelTypeRules {
    private PanelTypeRules() {
    }

    /**
     * Screens opened over a panel for a target (the guide of a channel, its programmes, a
     * programme's details): leaving them for another screen drops the navigation's target.
     */
    public static boolean isOverlay(ScreenMode mode) {
        return mode == ScreenMode.Guide || mode == ScreenMode.EpgList || mode == ScreenMode.ProgramDetails;
    }

    /** Screens that show the channel list: opening one shows the playing channel's group again. */
    public static boolean requiresRefresh(ScreenMode mode) {
        return mode == ScreenMode.Channels;
    }

    /** Screens that are a panel over the video (all but the bare video and its OSD). */
    public static boolean isPanelMode(ScreenMode mode) {
        return mode != ScreenMode.Video && mode != ScreenMode.Osd;
    }

    /** The main menu's screens: the panel projection shows the menu on these. */
    public static final java.util.Set<ScreenMode> MENU_SCREENS = java.util.Collections.unmodifiableSet(
            java.util.EnumSet.of(ScreenMode.Menu));

    /** The guide's screens: the programme list of a channel and a programme's details. */
    public static boolean isEpgScreen(ScreenMode mode) {
        return mode == ScreenMode.EpgList || mode == ScreenMode.ProgramDetails;
    }

    /** Screens shown beside the side panel (the channel list): the channels and their categories. */
    public static boolean hasSidePanel(ScreenMode mode) {
        return mode == ScreenMode.Channels || mode == ScreenMode.Categories;
    }

    /**
     * Screens drawn in the main layout's content frame (the channel and guide panels, the menu,
     * the full-screen panels): every screen but the bare video and its OSD.
     */
    public static boolean showsOverlayHost(ScreenMode mode) {
        return isPanelMode(mode);
    }
}
