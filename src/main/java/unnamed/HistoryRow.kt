package unnamed

/** A query from the search history; choosing it puts the query back into the search field (a HistoryResult). */
class HistoryRow(query: String) : HistoryResult(query), SearchRow
