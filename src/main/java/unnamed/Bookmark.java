package unnamed;

/**
 * Where playback of an archived programme stopped: position is the wall-clock time (epoch ms)
 * reached inside the programme that starts at programStart.
 */
public final class Bookmark {
    public final long channelId;
    public final long programStart;
    public final long position;

    public Bookmark(long channelId, long programStart, long position) {
        this.channelId = channelId;
        this.programStart = programStart;
        this.position = position;
    }
}
