package unnamed;

/**
 * An update of a player's playback state from its playback thread: how many operations it
 * acknowledges, whether it carries a discontinuity (and its reason), and the new PlaybackInfo.
 */
public class PlaybackUpdate {
    public int acks;
    public boolean hasDiscontinuity;
    public int discontinuityReason;
    public Object snapshot;
}
