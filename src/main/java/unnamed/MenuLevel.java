package unnamed;

/** The page the context menu shows: its first page, a group list, the icon picker, playback options. */
public enum MenuLevel {
    ROOT,
    GROUP_PICKER,
    ICON_PICKER,
    PLAYBACK
}
