package unnamed

/** What TimerSyncJob gives for a timer to add: stored, or the rule that refused it. */
sealed interface TimerSyncResult

/** A timer of the same channel and start time is already stored. */
data object TimerExists : TimerSyncResult

/** 10 timers that have not yet stopped are stored already. */
data object TimerLimitReached : TimerSyncResult

/** Timers of other channels overlap the new one; nothing was stored. */
data class TimerConflict(val conflicts: List<TimerEntry>) : TimerSyncResult

/** The timer is stored. */
data object TimerAdded : TimerSyncResult
