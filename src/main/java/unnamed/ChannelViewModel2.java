package unnamed;

/**
 * The channel list (Cache) as the navigator reads it: its selection flows as DerivedState, the
 * group index as a settable ResultSink (the list's own state), and the group list (channelLoader).
 */
public final class ChannelViewModel2 {
    public final Cache cache;
    public final DerivedState hasSelectionFlow;
    public final DerivedState selectedFlagFlow;
    public final DerivedState selectedIndexFlow;
    public final DerivedState selectedGroupIndexFlow;
    public final ResultSink<Integer> selectedGroupIndexState;
    public final DownloadTask channelLoader;

    public ChannelViewModel2(Cache cache) {
        this.cache = cache;
        this.hasSelectionFlow = new DerivedState(cache.getHasSelectionFlow());
        this.selectedFlagFlow = new DerivedState(cache.getSelectedFlagFlow());
        this.selectedIndexFlow = new DerivedState(cache.getSelectedIndexFlow());
        this.selectedGroupIndexFlow = new DerivedState(cache.getSelectedGroupIndexFlow());
        this.selectedGroupIndexState = ResultSink.over(cache.getListOrderManager().getSelectedGroupIndexState());
        this.channelLoader = new DownloadTask(new DerivedState(cache.getGroupsFlow()));
    }

    /** Moves the channel selection one row (direction < 0 up, > 0 down), wrapping around. */
    public final void moveSelection(int direction) {
        cache.moveSelection(direction);
    }
}
