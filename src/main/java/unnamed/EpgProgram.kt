package unnamed

import com.example.teamplayer.data.local.entity.EpgEntity

/**
 * One programme of the guide as the repository hands it out: [channelId] is the guide's channel id
 * (XMLTV channel / tvg-id), times are epoch milliseconds, the programme airs from [startTime] up
 * to, not including, [endTime].
 */
data class EpgProgram(
    val channelId: String,
    val startTime: Long,
    val endTime: Long,
    val title: String,
    val description: String?,
    val category: String?,
    val iconUrl: String?
)

/** The programme a row of table epg holds. */
fun EpgEntity.toProgram(): EpgProgram =
    EpgProgram(channelId, startTime, stopTime, title ?: "", description, category, iconUrl)
