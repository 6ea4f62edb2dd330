package unnamed;

/** A row of the search results: ChannelResult, ProgramResult, HistoryResult, ClearHistoryItem or HeaderItem. */
public abstract class SearchItem {
}
