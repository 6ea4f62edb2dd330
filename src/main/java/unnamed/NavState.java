package unnamed;

/** The navigation's place: the screen shown and the target inside it. */
public final class NavState {
    public final ScreenMode screen;
    public final NavTarget target;

    /** The screen (the same as screen), as the key handling reads it. */
    public final ScreenMode mode;
    /** The selected row of the channel list. */
    public final int selectedChannelIndex;
    /** The selected group, its index in the group list. */
    public final int groupId;
    /** The guide's programme row to focus (PlayerViewModel2.nextProgram). */
    public final int scrollIndex;
    /** Whether the OSD is to show over the video (EpgScheduler.flow). */
    public final boolean osdVisible;
    /** The playback position state: a Pair of the TimeshiftState (or null) and the PlaybackMode. */
    public final Object timeshift;
    /** The channel selection: a Pair of "a channel is selected" and the selected row's flag. */
    public final Object selection;
    /** Whether the navigation takes input. */
    public final boolean enabled;
    /** Whether the navigation is locked. */
    public final boolean locked;
    /** The channel info overlay (the focused channel's programmes beside the channel list): enabled on Channels. */
    public final Info info;
    /** The full-screen overlay the screen calls for (login, onboarding, help, PIN, update). */
    public final Overlay overlay;
    /** The OSD's side of a channel selection made in this state. */
    public final NavRecord playback;

    public NavState(ScreenMode screen, NavTarget target) {
        this(screen, target, 0, 0, 0, false, null, null, Boolean.TRUE, false, 0);
    }

    /**
     * The whole state, as the navigator makes it; a null screen, target or enabled takes its
     * default (Video, NavTarget.NONE, true). defaults (the bits of the defaulted arguments) is
     * not read further.
     */
    public NavState(ScreenMode screen, NavTarget target, int selectedChannelIndex, int groupId, int scrollIndex,
            boolean osdVisible, Object timeshift, Object selection, Boolean enabled, boolean locked, int defaults) {
        this.screen = screen != null ? screen : ScreenMode.Video;
        this.target = target != null ? target : NavTarget.NONE;
        this.mode = this.screen;
        this.selectedChannelIndex = selectedChannelIndex;
        this.groupId = groupId;
        this.scrollIndex = scrollIndex;
        this.osdVisible = osdVisible;
        this.timeshift = timeshift;
        this.selection = selection;
        this.enabled = enabled == null || enabled;
        this.locked = locked;
        this.info = new Info(this.screen == ScreenMode.Channels);
        this.overlay = new Overlay(ShellOverlay.of(this.screen));
        this.playback = new NavRecord(true, osdVisible || this.screen == ScreenMode.Osd, this.enabled && !locked);
    }

    /** The channel info overlay's part of the state. */
    public static final class Info {
        public final boolean enabled;

        public Info(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** The overlay's part of the state. */
    public static final class Overlay {
        public final ShellOverlay kind;

        public Overlay(ShellOverlay kind) {
            this.kind = kind;
        }
    }

    @Override
    public String toString() {
        return "NavState(screen=" + screen + ", target=" + target + ")";
    }
}
