package unnamed

/** A group of the backend's playlist (/v3/teamplayer/playlist "groups"): id, order, name, adult flag. */
data class ChannelGroup(
    @JvmField val id: Long,
    @JvmField val sort: Long,
    @JvmField val name: String,
    @JvmField val private: Boolean,
)
