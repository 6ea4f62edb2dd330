package unnamed

import android.app.Application
import com.example.teamplayer.R
import com.example.teamplayer.data.local.entity.PlaylistEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
// The collaborators under the names this file gives them: the settings store, the session store
// (token and the account's playlists), the channel list as the sync reads it.
import unnamed.QuickStartStore as AppDependencies
import unnamed.TeamPlayClient as RequestBuilder
import unnamed.SyncChannelStore as Cache

class PlaylistSyncManager(
    val application: Application,
    private val playlistRepository: AppComponents,
    private val networkClient: AppDependencies,
    val tokenStore: RequestBuilder,
    val streamProber: ApiSession,
    val settings: SyncManager,
    private val requestGate: ChannelSwitcher,
    val listenerRegistry: ContinuationHandler,
    val playlistStore: Cache,
    private val notificationSender: CacheConfig,
    private val playerController: AudioRouter,
    private val appState: ProgramStateController,
    private val syncingState: MutableStateFlow<Boolean>,
    private val scope: CoroutineScopeHolder,
    private val messenger: ToastPresenter,
) {
    private var sortJob: Job? = null
    private var syncJob: Job? = null
    @Volatile
    private var generation: Int = 0
    private val busyState = MutableStateFlow(false)
    val busyFlow: StateFlow<Boolean> = busyState.asStateFlow()
    private val progressState = MutableStateFlow<SyncProgress?>(null)
    val progressFlow: StateFlow<SyncProgress?> = progressState.asStateFlow()
    val dispatcher = networkClient.updates

    // Creates or updates the stored playlist for the candidate and marks it as active.
    private suspend fun ensurePlaylistId(candidate: PlaylistCandidate): Long {
        val name = candidate.name.ifBlank { "Team TV" }
        // Only the first playlist is considered, so this keeps at most one row up to date.
        val existing = playlistRepository.playlists.first().firstOrNull()
        return if (existing == null) {
            val playlistId = playlistRepository.insertPlaylist(name, candidate.url)
            networkClient.setActivePlaylistId(playlistId)
            playlistId
        } else {
            val playlistId = existing.id
            playlistRepository.updatePlaylist(playlistId, name, candidate.url)
            networkClient.setActivePlaylistId(playlistId)
            playlistId
        }
    }

    // Runs a playlist refresh from the API, returning success.
    private suspend fun refreshPlaylistWithRetries(playlistId: Long, attempts: Int): Boolean {
        var response: PlaylistResponse? = null
        var attempt = 0
        // Each pass counts whether the token was missing or the fetch failed; attempts of 0 or
        // less returns false without fetching.
        while (attempt < attempts) {
            val token = tokenStore.getToken()
            if (token != null) {
                val result = streamProber.fetchPlaylist(token, settings.sortProfile.value)
                if (result.isSuccess) {
                    response = result.getOrNull()
                    break
                }
            }
            attempt += 1
        }
        if (response == null) return false
        val token = response.token
        // A token is saved only when the response carries one; otherwise the stored token stays.
        if (token != null) {
            networkClient.saveToken(token)
        }
        val saved = playlistRepository.saveApiPlaylist(playlistId, response)
        if (saved.isFailure) return false
        playlistStore.reload()
        networkClient.setLastSyncTime(System.currentTimeMillis())

        // Keep the current channel in step with the refreshed item data.
        val current = playlistStore.currentChannel.value
        if (current != null) {
            // Matching by name is used only when no item has the same remoteId.
            val item = response.items.firstOrNull { it.id == current.remoteId }
                ?: response.items.firstOrNull { it.name == current.name }
            if (item != null) {
                val updated = current.copy(
                    url = item.url,
                    streamType = if (item.flussonicId > 0L) "flussonic" else null,
                    flussonicId = item.flussonicId.toInt(),
                    isSelected = item.isSelected,
                    isOffline = false,
                )
                // The updated channel is both set in the store and persisted as the last channel.
                playlistStore.currentChannelStore.set(updated)
                networkClient.saveLastChannel(updated)
                if (item.url != current.url) {
                    if (appState.playbackState.value !is ZeroFlow.ZeroPlayback && !playerController.isPlaying) {
                        playerController.stop()
                        val remoteId = updated.remoteId
                        playerController.play(updated.url, updated.name, if (remoteId > 0L) remoteId else null)
                    }
                }
            }
        }
        // Passing false makes the channel apply wait for a running sync first.
        refreshChannels(false)
        saveSelectedItems(playlistId, response)
        return true
    }

    // Applies a sort profile to the request gate and matching listeners; the gate's previous profile is restored afterwards.
    private suspend fun runSyncTask(
        reason: String,
        profile: Int = settings.sortProfile.value,
        requireSuccess: Boolean = false,
    ): Boolean {
        playlistStore.awaitReady()
        if (requestGate.isActive || requestGate.isStarting) {
            val previous = requestGate.currentProfile
            requestGate.currentProfile = profile
            // The finally puts the gate's previous profile back even if applyProfile throws, so
            // the requested profile is set only for this call.
            val applied = try {
                requestGate.applyProfile()
            } finally {
                requestGate.currentProfile = previous
            }
            // With requireSuccess false, a failed apply is ignored and listeners are still
            // checked.
            if (requireSuccess && !applied) return false
        }
        val listeners = listenerRegistry.listeners
        // No listeners counts as success.
        if (listeners.isEmpty()) return true
        // Listeners are notified only if one has this profile id; otherwise the result is true
        // without notifying.
        if (listeners.any { it.profileId == profile }) {
            val notified = listenerRegistry.notifyProfile(profile)
            if (requireSuccess && !notified) return false
        }
        return true
    }

    // Switches the sort profile whenever the given flow emits one.
    fun observeSortProfile(profiles: Flow<Int>) {
        // Only one collector drives profile switches; the result of each switch is discarded.
        sortJob?.cancel()
        sortJob = scope.launch {
            profiles.collect { profile ->
                runSyncTask("switchSortProfile", profile, true)
            }
        }
    }

    private fun saveSelectedItems(playlistId: Long, response: PlaylistResponse) {
        // The ids form a set, so duplicates collapse; the write is launched, so this returns
        // before it is persisted.
        val enabledVodIds = response.items
            .filter { it.isSelected }
            .map { it.id }
            .toSet()
        scope.launch {
            playlistRepository.updateSelectedItems(playlistId, enabledVodIds)
        }
    }

    // Loads the playlist from an M3U source when the API refresh did not succeed.
    private suspend fun fallbackToM3u(errorRes: Int, fallbackErrorRes: Int, source: String, useStoredPlaylist: Boolean) {
        val candidate = pickPlaylistCandidate()
        // A missing or blank candidate falls back to the stored playlist only when
        // useStoredPlaylist is set.
        if (candidate == null || candidate.url.isBlank()) {
            if (!useStoredPlaylist) {
                messenger.show(application.getString(errorRes))
                return
            }
            val storedId = networkClient.activePlaylistId.first()
            // Ids of zero or less mean no stored playlist.
            if (storedId <= 0L) {
                messenger.show(application.getString(errorRes))
                return
            }
            val entity: PlaylistEntity? = playlistRepository.playlistDao.getById(storedId)
            val url = entity?.url ?: ""
            // A missing entity gives an empty url, so it takes this branch too: local data is
            // reloaded without a network refresh.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                playlistStore.reload()
                refreshChannels(false)
                return
            }
            if (playlistRepository.refreshFromM3u(storedId).isFailure) {
                messenger.show(application.getString(errorRes))
                return
            }
            playlistStore.reload()
            refreshChannels(false)
            return
        }
        // ensurePlaylistId reuses the first stored playlist, so the candidate overwrites it rather
        // than adding a row.
        val playlistId = ensurePlaylistId(candidate)
        if (playlistRepository.refreshFromM3u(playlistId).isFailure) {
            messenger.show(application.getString(fallbackErrorRes))
            return
        }
        networkClient.setLastSyncTime(System.currentTimeMillis())
        networkClient.saveSelectedPlaylistKey(candidate.key)
        playlistStore.reload()
        refreshChannels(false)
    }

    // Picks a playlist-like candidate by common naming patterns.
    private suspend fun pickPlaylistCandidate(): PlaylistCandidate? {
        // A failed fetch is treated the same as an empty list.
        val playlists = tokenStore.fetchPlaylists().getOrNull()
        if (playlists == null || playlists.isEmpty()) return null
        val lan = playlists.firstOrNull { it.url.contains("/pl/41/", ignoreCase = false) }
        val wifi = playlists.firstOrNull { it.url.contains("/pl/3/", ignoreCase = false) }
        val m3uSelect = playlists.firstOrNull { it.url.endsWith(".m3u8", ignoreCase = true) }
        // Priority is "/pl/41/", then "/pl/3/" (both case-sensitive), then a ".m3u8" ending (any
        // case), then the first entry.
        return lan ?: wifi ?: m3uSelect ?: playlists.first()
    }

    // Reloads the current channel and starts it if its stream differs from what is playing.
    private suspend fun applyCurrentChannel() {
        val requested = playlistStore.currentChannel.value ?: return
        var playable = playlistRepository.findChannel(requested.id)
        // Re-read after the suspending lookup; if the current channel changed meanwhile, nothing
        // is applied.
        val current = playlistStore.currentChannel.value
        if (current != null && current.id == requested.id) {
            if (playable == null) {
                // A channel no longer found by id falls back to the first channel in the store.
                playable = playlistStore.channels.value.firstOrNull()
            }
            // Comparing with the player's url avoids restarting a stream that is already playing.
            if (playable != null && playable.url != playerController.currentUrl) {
                playlistStore.select(playable)
                // In ZeroPlayback the selection still changes but nothing is played.
                if (appState.playbackState.value !is ZeroFlow.ZeroPlayback) {
                    appState.prepare()
                    val remoteId = playable.remoteId
                    playerController.play(playable.url, playable.name, if (remoteId <= 0L) null else remoteId)
                }
            }
        }
    }

    // Full sync: selects the sort profile, refreshes from the API and falls back to M3U, reporting progress.
    suspend fun syncPlaylist() {
        busyState.value = true
        updateProgress(
            12,
            application.getString(R.string.challenge_progress_prepare_title),
            application.getString(R.string.challenge_progress_prepare_message),
        )
        try {
            var refreshed = false
            try {
                runSyncTask("syncPlaylist")
                updateProgress(
                    28,
                    application.getString(R.string.challenge_progress_playlist_title),
                    application.getString(R.string.challenge_progress_playlist_resolving),
                )
                val playlists = playlistRepository.playlists.first()
                // With no playlist yet, an API placeholder row is inserted; otherwise the first
                // one is reused.
                val playlistId = if (playlists.isEmpty()) {
                    playlistRepository.insertPlaylist("Team TV", "teamplayer://api")
                } else {
                    playlists.first().id
                }
                networkClient.setActivePlaylistId(playlistId)
                updateProgress(
                    46,
                    application.getString(R.string.challenge_progress_playlist_title),
                    application.getString(R.string.challenge_progress_playlist_fetching),
                )
                // A single attempt; failure goes straight to the M3U fallback.
                refreshed = refreshPlaylistWithRetries(playlistId, 1)
                if (refreshed) {
                    updateProgress(
                        82,
                        application.getString(R.string.challenge_progress_finalize_title),
                        application.getString(R.string.challenge_progress_finalize_message),
                    )
                } else {
                    updateProgress(
                        62,
                        application.getString(R.string.challenge_progress_playlist_title),
                        application.getString(R.string.challenge_progress_playlist_fallback),
                    )
                    fallbackToM3u(
                        R.string.error_playlist_sync,
                        R.string.error_playlist_sync,
                        "syncPlaylist",
                        true,
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown before the generic handler, so a cancelled sync is
                // never shown to the user as a sync error.
                throw e
            } catch (e: Exception) {
                messenger.show(application.getString(R.string.error_playlist_sync))
            } finally {
                // 100% is published only after an API refresh; the fallback path stops at 62
                // before progress is cleared.
                if (refreshed) {
                    updateProgress(
                        100,
                        application.getString(R.string.challenge_progress_ready_title),
                        application.getString(R.string.challenge_progress_ready_message),
                    )
                }
                // Reset in finally so busyFlow drops to false after success, fallback, error or
                // cancellation alike.
                busyState.value = false
                // On any outcome without an API refresh, the current channel is re-applied here
                // directly; its failures are dropped so the sync still ends normally.
                if (!refreshed) {
                    try {
                        applyCurrentChannel()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                    }
                }
            }
        } finally {
            // This outer finally runs even when cancellation escapes, so progressFlow is always
            // back to null once syncPlaylist returns.
            progressState.value = null
        }
    }

    private fun refreshChannels(force: Boolean) {
        val logoUrl = playlistStore.currentChannel.value?.logoUrl
        if (logoUrl != null) notificationSender.preload(listOf(logoUrl))
        // Cancelling the previous job means only the latest refresh applies a channel.
        syncJob?.cancel()
        syncJob = scope.launch {
            if (!force) awaitSyncIdle()
            applyCurrentChannel()
        }
    }

    // Waits up to a minute for a running sync to finish.
    private suspend fun awaitSyncIdle() {
        if (syncingState.value) {
            // 60000 ms is one minute; on timeout the channel is applied anyway.
            withTimeoutOrNull(60000L) {
                syncingState.first { !it }
            }
        }
    }

    // Publishes the sync progress, clamped to 0..100 percent.
    private fun updateProgress(percent: Int, title: String, message: String) {
        // For example 120 becomes 100 and -5 becomes 0.
        val safePercent = percent.coerceIn(0, 100)
        progressState.value = SyncProgress(safePercent, title, message)
    }

    // Polls until playback starts or the timeout elapses.
    suspend fun awaitPlayback(timeoutMs: Long) {
        if (playerController.isPlaying) return
        // A wall-clock deadline polled every 100 ms; the call returns up to about 100 ms after
        // playback starts and does not report whether it did.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!playerController.isPlaying && System.currentTimeMillis() < deadline) {
            delay(100L)
        }
    }

    /** Starts the full sync ([syncPlaylist]) in the sync's scope, as the app's start runs it; the guide's follow-up after it. */
    fun syncAtStart(): Job = scope.launch {
        syncPlaylist()
        SourceRetryLoader(false, this@PlaylistSyncManager).run()
    }

    // ---- The manual refresh's side (PlaylistRefreshCoroutine, started by refresh) ----

    val quickStartStore: AppDependencies get() = networkClient
    val apiClient: AppComponents get() = playlistRepository

    private var refreshJob: Job? = null

    /** Runs the manual refresh (the shell's refresh key) in the sync's scope, after the previous one; the guide's follow-up after it. */
    @JvmName("refresh")
    internal fun refresh(task: PlaylistRefreshCoroutine) {
        val previous = refreshJob
        refreshJob = scope.launch {
            previous?.join()
            task()
            SourceRetryLoader(true, this@PlaylistSyncManager).run()
        }
    }

    fun publishProgress(percent: Int, title: String, message: String) = updateProgress(percent, title, message)

    /** Clears the progress card and the busy flag after a manual refresh. */
    fun resetState() {
        progressState.value = null
        busyState.value = false
    }

    /** Re-applies the current channel after a manual refresh. */
    suspend fun finishSync() = applyCurrentChannel()

    suspend fun awaitRefresh(reason: String) = runSyncTask(reason)

    /** The stored channels were replaced: the list is loaded again and the current channel re-applied. */
    suspend fun resetSortState() {
        playlistStore.reload()
        refreshChannels(false)
    }

    fun scheduleFlagged(playlistId: Long, response: PlaylistResponse) = saveSelectedItems(playlistId, response)

    suspend fun resolvePlaylistUrl(errorRes: Int, fallbackErrorRes: Int, source: String, useStoredPlaylist: Boolean) =
        fallbackToM3u(errorRes, fallbackErrorRes, source, useStoredPlaylist)

    fun showToast(text: String) = messenger.show(text)

    // ---- The guide's follow-up after a sync (SourceRetryLoader) ----

    /** The channel list is loaded again from the stored channels (a refresh that replaced them). */
    suspend fun invalidateChannelCacheForRefresh() = playlistStore.reload()

    /** The guide ids of the stored channels, which the follow-up asks the guide to load. */
    val aggregator = GuideSourceAggregator(playlistRepository)

    /** How many guide ids the last follow-up found (0 before the first); more than before forces a reload. */
    var lastSourceCount: Int = 0

    /** Waits up to [timeoutMs] for playback to start, so the guide load does not compete with it. */
    suspend fun awaitSettled(timeoutMs: Long) = awaitPlayback(timeoutMs)

    /** The guide's XMLTV loader the follow-up refreshes; MainActivity sets it (the guide sync's loader). */
    lateinit var xmlLoader: XmlLoader
}

/** The guide ids (epgId) of the stored channels, as the guide's follow-up after a sync collects them. */
class GuideSourceAggregator(private val channels: AppComponents) {
    /**
     * The distinct guide ids of the channels stored in the last [minutes] (every stored channel when
     * 0 or less); empty while no channel is stored yet.
     */
    suspend fun aggregate(minutes: Int): Set<String> {
        val since = if (minutes > 0) System.currentTimeMillis() - minutes * 60_000L else 0L
        return channels.channelDao.getChannelsSince(since).mapNotNull { it.epgId?.takeIf { id -> id.isNotBlank() } }.toSet()
    }
}
