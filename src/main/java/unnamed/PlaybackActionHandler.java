package unnamed;

/** Plays program of channel (catch-up or restart). */
public interface PlaybackActionHandler {
    void perform(ChannelItem channel, EpgProgram program);
}
