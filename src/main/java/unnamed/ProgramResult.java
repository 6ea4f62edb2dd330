package unnamed;

/** A programme found by the search; kind tells what select does (open the channel, record, info). */
public class ProgramResult extends SearchItem {
    public enum ResultKind { OPEN, RECORD, INFO }

    public final EpgProgram program;
    public final ChannelItem channel;
    public final ResultKind kind;

    public ProgramResult(EpgProgram program, ChannelItem channel, ResultKind kind) {
        this.program = program;
        this.channel = channel;
        this.kind = kind;
    }
}
