package unnamed

/**
 * A channel of the backend's playlist (/v3/teamplayer/playlist "channels"): id, name, its group
 * (id, name, order), archive length, stream and logo URLs, favourite flag and order, adult flag.
 */
data class Channel(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val groupId: Long,
    @JvmField val groupName: String,
    @JvmField val groupType: Long,
    @JvmField val archiveDuration: Long,
    @JvmField val streamUrl: String,
    @JvmField val logoUrl: String,
    @JvmField val isFavorite: Boolean,
    @JvmField val favoriteOrder: Long,
    @JvmField val isAdult: Boolean,
) {
    // The playlist sync's reading of an item (PlaylistSyncManager).

    /** The stream URL. */
    val url: String get() = streamUrl

    /** The backend's playlist names no Flussonic server id for a channel: 0 (none). */
    val flussonicId: Long get() = 0L

    /** A channel the user picked (a favourite). */
    val isSelected: Boolean get() = isFavorite
}
