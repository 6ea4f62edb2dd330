package unnamed;

/** A row of the source panel: the source it plays (a ChannelItem). */
public class SourceItem {
    public final Object source;

    public SourceItem(Object source) {
        this.source = source;
    }
}
