package unnamed;

/** Watches program of channel (live when it is on air); fromStart plays it from its start. */
public interface WatchHandler {
    void watch(ChannelItem channel, EpgProgram program, Boolean fromStart);
}
