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
    val archiveDays: Int
) {
    fun hasArchive(): Boolean = archiveDays > 0
}

fun ChannelEntity.toChannelItem(): ChannelItem =
    ChannelItem(id, playlistId, number, name ?: "", group ?: "", epgId, catchupDays)
