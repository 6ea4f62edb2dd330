package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The now/next programmes of one channel, which scheduleLoop (PaymentCalcJob.kt) keeps current:
 * the guide repository it reads, the offset of the server's clock from this device's in
 * milliseconds, and the programme airing now and the one after it (null where the guide has none).
 */
class ScheduleMonitor(
    @JvmField val repository: EpgRepository,
    @JvmField var clockOffsetMs: Long = 0L,
) {
    @JvmField val currentEntry = MutableStateFlow<EpgProgram?>(null)
    @JvmField val nextEntry = MutableStateFlow<EpgProgram?>(null)
}
