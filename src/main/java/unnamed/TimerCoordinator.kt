/*
 * Holds record-timer overlay state in untyped fields whose meaning depends on which constructor
 * filled them. Each method casts the fields back to the types set by one constructor. pollTimers
 * needs the TimerStore setup and resolveState needs the MainActivity setup; on another setup the
 * casts throw ClassCastException. pollTimers turns stored timers into fired, upcoming or dropped
 * outcomes and publishes events through a shared flow guarded by a mutex.
 */
package unnamed

import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import com.example.teamplayer.MainActivity
import com.example.teamplayer.data.local.dao.TimerDao
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext
import unnamed.ActionSheet as ContextMenuController
import unnamed.PlayerViewModel2 as PlayerViewModel

/**
 * Screen-level coordinator for record-timer overlays.
 *
 * The fields are shared by three setups: each constructor fills them for its own role
 * (timer polling, overlay state lookup, or plain state holders).
 */
class TimerCoordinator {
    val owner: Any?
    val container: Any?
    val source: Any?
    val scope: Any?
    var attachment: Any? = null
    var primary: Any?
    val secondary: Any?
    val tertiary: Any?
    var secondaryView: Any? = null
    var tertiaryView: Any? = null
    var primaryView: Any? = null

    /**
     * In the timer-polling setup, container is the event flow and source is its read-only view.
     * secondary is the Mutex, tertiary holds the notified ids and secondaryView holds the fired
     * ids.
     */
    constructor(host: TimerStore, scope: CoroutineScope) {
        owner = host
        this.scope = scope
        // Up to four undelivered events can be buffered for slow collectors before emit suspends.
        val events = MutableSharedFlow<Any>(extraBufferCapacity = 4)
        container = events
        source = events.asSharedFlow()
        val timers = MutableStateFlow(emptyList<Any>())
        primary = timers
        primaryView = timers.asStateFlow()
        secondary = Mutex()
        tertiary = LinkedHashSet<Long>()
        secondaryView = LinkedHashSet<Long>()
    }

    /**
     * In the overlay lookup setup, the fields hold the screen's views and the lazy overlay
     * references read by resolveState.
     */
    constructor(
        activity: MainActivity,
        root: ViewGroup,
        settings: ScreenConfig,
        player: PlayerViewModel,
        playback: PlaybackHelper,
        epgActions: LazyRef,
        liveChoice: LazyRef,
        timerConfirm: LazyRef,
        timerNotification: LazyRef,
    ) {
        owner = activity
        container = root
        source = player
        scope = playback
        attachment = epgActions
        primary = liveChoice
        secondary = timerConfirm
        tertiary = timerNotification
        secondaryView = "flat"
        tertiaryView = "semi"
    }

    /**
     * In this setup, the fields are plain state holders, each exposed as a read-only StateFlow
     * view.
     */
    constructor(
        host: ScreenStateHolder,
        preferences: PreferencesSource,
        content: ContentRepository,
        scope: CoroutineScope,
        tracker: PlaybackTracker,
    ) {
        owner = host
        container = preferences
        source = content
        this.scope = scope
        attachment = tracker
        val first = MutableStateFlow<Any?>(null)
        primary = first
        primaryView = first.asStateFlow()
        val loading = MutableStateFlow(false)
        secondary = loading
        secondaryView = loading.asStateFlow()
        val third = MutableStateFlow<Any?>(null)
        tertiary = third
        tertiaryView = third.asStateFlow()
    }

    /**
     * Every five seconds this deletes expired timers, reloads them and sorts each by milliseconds
     * left until its start.
     */
    suspend fun pollTimers() {
        val notifiedIds = tertiary as MutableSet<Long>
        val events = container as MutableSharedFlow<Any>
        val repository = owner as TimerStore
        val firedIds = secondaryView as MutableSet<Long>
        // A context without a Job yields null, which is not false, so the loop keeps running.
        while (coroutineContext[Job]?.isActive != false) {
            try {
                (repository.timerDao as TimerDao).deleteExpired(System.currentTimeMillis())
                val timers = repository.loadTimers()
                val now = System.currentTimeMillis()
                for (timer in timers) {
                    val remaining = timer.startTime - now
                    (secondary as Mutex).withLock {
                        // For example, a timer that started 150,000 ms ago has a remaining time of
                        // -150,000 ms. It is marked fired and deleted without any event.
                        if (remaining <= -120_000L && timer.id !in firedIds) {
                            // Missed by more than two minutes: drop it
                            firedIds.add(timer.id)
                            (repository.timerDao as TimerDao).deleteById(timer.id)
                        } else if (remaining <= 0L && timer.id !in firedIds) {
                            // Between -120,000 and 0 ms it fires once, because the id in firedIds
                            // blocks repeats on later polls. tertiaryView keeps the last id acted
                            // on.
                            firedIds.add(timer.id)
                            tertiaryView = timer.id
                            events.emit(TimerFiredEvent(timer))
                        } else if (remaining in 1L..30_000L && timer.id !in notifiedIds) {
                            notifiedIds.add(timer.id)
                            tertiaryView = timer.id
                            events.emit(TimerUpcomingEvent(timer, remaining))
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the loop ends; other errors are logged and polling
                // resumes after the delay.
                throw e
            } catch (e: Exception) {
                Log.e("TimerCoordinator", "pollTimers error: ${e.message}", e)
            }
            delay(5000)
        }
    }

    /**
     * Overlays are checked in a fixed priority order, and the first one showing wins. For the
     * notification, visibility 0 is View.VISIBLE.
     */
    fun resolveState(): OverlayKind = when {
        ((attachment as LazyRef).peek() as ContextMenuController?)?.isShowing() == true -> OverlayKind.EpgActions
        ((primary as LazyRef).peek() as AlertDialogBuilder?)?.isShowing() == true -> OverlayKind.LiveChoice
        (primaryView as ResumeDialog?)?.isShowing() == true -> OverlayKind.Resume
        ((secondary as LazyRef).peek() as TimerState?)?.isShowing() == true -> OverlayKind.TimerConfirm
        (((tertiary as LazyRef).peek() as TimerConfig?)?.layout as LinearLayout?)?.visibility == 0 -> OverlayKind.TimerNotification
        else -> OverlayKind.None
    }
}
