package unnamed

import com.example.teamplayer.data.local.entity.ChannelEntity

/**
 * A channel of the stored playlist as the lists show it: [epgId] names it in the guide,
 * [archiveDays] is how many days back its archive (catch-up) reaches, 0 without one.
 */
data class ChannelItem(
    val id: Long,
    val playlistId: Long,
    val number: Int,
    val name: String,
    val groupName: String,
    val epgId: String?,
    val archiveDays: Int,
    /** The backend's id of the channel (0 for one from an M3U file): the channel list matches and remembers channels by it. */
    val backendChannelId: Long = 0L,
    val logoUrl: String? = null,
    val streamUrl: String = "",
    val isFavorite: Boolean = false,
    /** A recording shown in the list (category __recordings__), not a channel: choosing it starts no channel playback. */
    val flagged: Boolean = false,
    /** Not added to the recent channels when played. */
    val excludeFromHistory: Boolean = false,
    /** The stream's video size and bitrate once playback has found them, 0 before. */
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
    val videoBitrate: Int = 0
) : ProgramInfo2(
    id, name, isFavorite, groupName, groupName.ifBlank { null }, !flagged, if (flagged) 0L else id, streamUrl
) {
    init {
        guideFields(number, groupName, logoUrl, archiveDays, flagged)
    }

    override fun hasArchive(): Boolean = archiveDays > 0

    /** A recording row opens its list (the guide screen's recordings) when chosen instead of playing. */
    @JvmField val hasGuide: Boolean = flagged

    /** The backend's id ([backendChannelId]) under the name the playlist sync reads it. */
    val remoteId: Long get() = backendChannelId

    /**
     * The channel with the stream and pick the playlist sync read from the backend's item: [url]
     * becomes the stream URL and [isSelected] the favourite flag. This model keeps no stream type,
     * Flussonic id or offline flag, so those are not kept.
     */
    fun copy(url: String, streamType: String?, flussonicId: Int, isSelected: Boolean, isOffline: Boolean): ChannelItem =
        copy(streamUrl = url, isFavorite = isSelected)
}

fun ChannelEntity.toChannelItem(): ChannelItem =
    ChannelItem(id, playlistId, number, name ?: "", group ?: "", epgId, catchupDays)
