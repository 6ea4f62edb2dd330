package unnamed

/**
 * Where the playing channel sat in the list of [category]: its row [index], its [channelId] and
 * backend id ([playlistId], as ChannelItem.backendChannelId), so the row can be found again when
 * the category is shown anew.
 */
data class PendingSelection(
    val channelId: Long,
    val playlistId: Long,
    val category: String,
    val index: Int,
)
