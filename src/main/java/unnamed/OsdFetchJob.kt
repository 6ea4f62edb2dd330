package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The OSD preview's look-up of the next programme (OsdController.showProgram calls it by this
 * name; PaymentCalcJob.kt itself holds other top-level functions): finds in the guide the
 * programme after [current] (the one on air on the previewed channel), keeps it under the
 * channel's name in the data source's cache (client.preferences), and when the OSD still previews
 * channel [channelId] shows it as the next programme.
 */
class PaymentCalcJob(
    private val osd: OsdController,
    private val title: String,
    private val current: EpgItem,
    private val channelId: Long,
    private val channel: ProgramInfo2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val guideKey = current.channelId ?: channel.guideId ?: return
        val next = EpgItem.of(osd.playerViewModel.epgRepository.findNextProgram(current.start, guideKey)) ?: return
        @Suppress("UNCHECKED_CAST")
        (osd.dataSource.preferences as ConcurrentHashMap<String, EpgItem>)[title] = next
        if (osd.currentProgram?.id == channelId) {
            osd.badgeViews.bind(osd.infoBuilder.buildInfoFor(channel, next))
        }
    }
}
