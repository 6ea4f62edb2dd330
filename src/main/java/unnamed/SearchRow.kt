package unnamed

/**
 * A row of the search panel's list: a section header, a matching channel, a found programme, a
 * history query or the clear-history row. Rows are values, so the list diffs them by equality.
 */
interface SearchRow
