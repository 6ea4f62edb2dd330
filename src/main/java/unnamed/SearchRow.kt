package unnamed

/**
 * A row of the search panel's list: a section header, a matching channel, a found programme, a
 * history query or the clear-history row; each is the search item (SearchItem) the select key
 * reads from the same list (SearchPanel.adapter).
 */
interface SearchRow
