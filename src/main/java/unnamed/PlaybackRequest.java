package unnamed;

/**
 * A row of a channel's playback options page: choosing it steps the option named by type to its
 * next value (RemoteWorkCoroutine's updatePlaybackOptions).
 */
public final class PlaybackRequest extends ContextMenuItem {
    public final PlaybackStatus type;

    public PlaybackRequest(String label, int iconRes, PlaybackStatus type) {
        super(iconRes, label, false);
        this.type = type;
    }
}
