package unnamed

import android.widget.TextView
import com.example.teamplayer.ui.widget.ScreensaverTextCycler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.Continuation

/**
 * A lazy value's initializer (kotlin.LazyKt.lazy) for a ScreensaverController, by kind. Kind 0:
 * the audio picker's list adapter (track rows: headers, modes, tracks, separators), whose row
 * clicks go to the controller's handleEvent.
 */
class LazyFactory(private val kind: Int, private val controller: ScreensaverController) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> MultiViewAdapter(ListHost { item -> controller.handleEvent(item as ListItem2) })
        else -> throw IllegalStateException("LazyFactory kind $kind is not in this build")
    }
}

/**
 * The screensaver controller's jobs, by kind. Kind 0 (after a track was picked): the player's
 * audio output settings (downmix, tunnelling) are applied again on the track selector. Kind 1
 * (startCycling): the cards start rotating and the clock follows the time while the job runs.
 */
class ScreensaverTask(
    private val controller: ScreensaverController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> (controller.viewModel as PlayerViewModel2).player.applyTrackPreferences()
            else -> {
                val cycler = controller.textCycler as? ScreensaverTextCycler
                if (cycler != null && !cycler.started && cycler.items.isNotEmpty()) {
                    cycler.started = true
                    cycler.scheduleNext()
                    cycler.invalidate()
                }
                keepScreensaverClock(controller)
            }
        }
    }
}

/**
 * While the screensaver shows (until its job is cancelled), sets its clock to the current time at
 * each new minute, in the controller's clock format.
 */
suspend fun keepScreensaverClock(controller: ScreensaverController) {
    val clock = controller.clockView as? TextView ?: return
    val format = controller.clockFormat as? SimpleDateFormat ?: return
    while (true) {
        delay(60_000L - System.currentTimeMillis() % 60_000L)
        clock.text = format.format(Date())
    }
}

/**
 * The playback screensaver's wait (MainActivity.armScreensaver; every key starts it again): after
 * the delay the settings give (screensaverDelaySeconds, 0 when it is off), show gets what the
 * screensaver shows: the current channel and, when the guide has it, its programme now.
 */
suspend fun waitForScreensaver(activity: com.example.teamplayer.MainActivity, show: (ProgressState) -> Unit) {
    val seconds = activity.viewModel.settingsRepository.loadSettingsSnapshot().screensaverDelaySeconds
    if (seconds <= 0) return
    delay(seconds * 1000L)
    val channel = activity.cache.currentChannelFlow.value
    val program = channel?.epgId?.let { activity.viewModel.epgRepository.findProgramAtTime(System.currentTimeMillis(), it) }
    show(ProgressState(channel?.name ?: "", program?.title, "LIVE", program?.description, program?.category,
        channel?.number, program?.let { ((it.endTime - it.startTime) / 60_000L).toInt() }))
}
