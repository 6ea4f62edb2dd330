package unnamed

/** The row under the search history that clears it. */
object ClearHistoryRow : ClearHistoryItem(), SearchRow
