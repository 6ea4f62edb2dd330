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
}
