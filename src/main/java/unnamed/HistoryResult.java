package unnamed;

/** An earlier query from the search history. */
public class HistoryResult extends SearchItem {
    public final String query;

    public HistoryResult(String query) {
        this.query = query;
    }
}
