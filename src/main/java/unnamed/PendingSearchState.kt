package unnamed

/** A search asked for while the panel could not run it yet: the query to run once it can. */
data class PendingSearchState(val query: String)
