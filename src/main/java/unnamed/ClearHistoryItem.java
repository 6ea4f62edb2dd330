package unnamed;

/** The row that clears the search history. */
public class ClearHistoryItem extends SearchItem {
}
