package unnamed

/** A query from the search history; choosing it puts the query back into the search field. */
data class HistoryRow(val query: String) : SearchRow
