package unnamed

/** A channel whose name matches the search query; the select key opens it (a ChannelResult). */
class ChannelRow(channel: ChannelItem) : ChannelResult(channel), SearchRow
