package unnamed

/** A channel whose name matches the search query. */
data class ChannelRow(val channel: ChannelItem) : SearchRow
