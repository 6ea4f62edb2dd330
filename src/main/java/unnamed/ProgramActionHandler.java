package unnamed;

/** Acts on program of channel (record, remind). */
public interface ProgramActionHandler {
    void perform(ChannelItem channel, EpgProgram program);
}
