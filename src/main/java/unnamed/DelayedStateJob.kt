/*
 * Runs one of four actions on a PlaybackUiState, chosen by kind: 0 hands a PlaybackUiTask to
 * CoroutineUtils.runIn with the events setting, 2 passes each saveInterval value to a new kind-1
 * job, 1 stores that interval and may call scheduleProgress, and any other kind waits the stored
 * interval and then publishes a progress snapshot.
 */
package unnamed

class DelayedStateJob(
    private val owner: PlaybackUiState,
    private val kind: Int
) {
    suspend fun run(value: Int = 0) {
        when (kind) {
            0 -> CoroutineUtils.runIn(owner.controller.settings.events, PlaybackUiTask(owner, null, 4))
            1 -> {
                owner.saveIntervalSeconds = value
                // Reschedules only while enabled, started, not released and in IdleState.
                if (owner.enabled && owner.started && !owner.released && owner.uiState.value == IdleState) {
                    owner.scheduleProgress()
                }
            }
            2 -> CoroutineUtils.runIn(owner.controller.settings.saveInterval) { seconds: Int ->
                DelayedStateJob(owner, 1).run(seconds)
            }
            else -> {
            // Waits the configured interval once, then publishes a progress snapshot
            Closeables.delay(owner.saveIntervalSeconds * 1000L)
            if (owner.enabled && !owner.released && owner.started && !owner.paused && owner.ready) {
                val snapshot = owner.snapshotProvider.snapshot()
                owner.uiState.value = ProgressUpdate(snapshot)
            }
        }
        }
    }
}
