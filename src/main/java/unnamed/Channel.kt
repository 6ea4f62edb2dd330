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
)
