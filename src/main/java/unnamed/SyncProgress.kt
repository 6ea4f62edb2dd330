package unnamed

/** One step of the playlist sync for its progress card: percent done (0..100), title and message. */
data class SyncProgress(val percent: Int, val title: String, val message: String)
