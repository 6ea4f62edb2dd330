package unnamed;

/** Shows the details of program of channel. */
public interface ProgramInfoHandler {
    void perform(ChannelItem channel, EpgProgram program);
}
