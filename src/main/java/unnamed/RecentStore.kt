package unnamed

import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The recently played channels, newest first, as backend channel ids: read from and saved to
 * [storage] (QuickStartStore's recent channel ids). [recentIds] is the working list, changed
 * under its own lock; [recentIdsFlow] gives each saved state. At most [limit] are kept (the
 * settings' recent channel count, 20 unless set; 0 keeps none).
 */
class RecentStore(val storage: QuickStartStore, application: Application) {
    @Volatile
    var limit: Int = DEFAULT_LIMIT

    val recentIds: MutableList<Long> = storage.getRecentChannelIds().toMutableList()
    val recentIdsState = MutableStateFlow<List<Long>>(recentIds.toList())
    val recentIdsFlow: StateFlow<List<Long>> = recentIdsState.asStateFlow()

    /** Forgets every recent channel, in memory and in storage. */
    fun clear() {
        synchronized(recentIds) {
            recentIds.clear()
            recentIdsState.value = emptyList()
        }
        storage.setRecentChannelIds(emptyList())
    }

    companion object {
        const val DEFAULT_LIMIT = 20
    }
}
