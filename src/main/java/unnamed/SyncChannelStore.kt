package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The channel list ([cache]) as the playlist sync (PlaylistSyncManager's playlistStore) reads it:
 * the current channel and the shown channels typed as ChannelItem, a reload after a sync, the
 * wait for a running load, selecting a channel and setting the current one.
 */
class SyncChannelStore(@JvmField val cache: Cache) {
    val currentChannel: StateFlow<ChannelItem?> get() = cache.currentChannelFlow

    val channels: StateFlow<List<ChannelItem>> get() = cache.itemsFlow

    /** The current channel, set without selecting or playing it. */
    val currentChannelStore = CurrentChannelStore()

    inner class CurrentChannelStore {
        fun set(channel: ChannelItem?) = cache.updateCurrentChannel(channel)
    }

    /** Loads the categories and the shown category again from the stored channels. */
    suspend fun reload() = cache.reloadAfterEdit()

    /** Waits for a running category load to end. */
    suspend fun awaitReady() = cache.awaitLoaded()

    fun select(channel: ChannelItem) = cache.selectChannel(channel)

    suspend fun updateGroupSelection() = cache.updateGroupSelection()
}
