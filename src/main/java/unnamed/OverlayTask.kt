package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.Date
import kotlin.coroutines.Continuation

/**
 * The on-screen clock's tick (ClockOverlay.tickJob): writes the time into the clock's view at each
 * new minute until the job is cancelled. The recovered call passes no continuation and a defaults
 * mask, neither used.
 */
class OverlayTask(
    private val clock: ClockOverlay,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") mask: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val now = System.currentTimeMillis()
            clock.clockView.text = clock.timeFormat.format(Date(now))
            delay(MINUTE - now % MINUTE)
        }
    }

    private companion object {
        const val MINUTE = 60_000L
    }
}
