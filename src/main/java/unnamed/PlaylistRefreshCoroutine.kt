/*
 * Runs a forced playlist refresh for a PlaylistSyncManager: it marks the registry busy and
 * publishes progress, fetches an EPG range with a valid token, then picks or registers a source
 * and applies the response to it. Any non-cancellation failure becomes an error toast. Cleanup in
 * the finally block runs on every exit path: it clears busy, resets state and finishes the sync.
 */
package unnamed

import com.example.teamplayer.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

internal class PlaylistRefreshCoroutine(private val owner: PlaylistSyncManager) {
    /** As the shell creates it (UiEventHandler): the sync and no continuation. */
    constructor(owner: PlaylistSyncManager, continuation: kotlin.coroutines.Continuation<*>?) : this(owner)

    suspend operator fun invoke() {
        owner.listenerRegistry.setBusy(true)
        owner.publishProgress(10, owner.application.getString(R.string.challenge_progress_playlist_title), owner.application.getString(R.string.challenge_progress_playlist_fetching))
        try {
            refreshPlaylist()
        } catch (e: CancellationException) {
            // Rethrown so cancellation reaches the coroutine machinery instead of being shown as
            // an error toast.
            throw e
        } catch (e: Exception) {
            showErrorDetail(e)
        } finally {
            owner.listenerRegistry.setBusy(false)
            owner.resetState()
            // Errors from finishing are caught here so they cannot replace an exception already
            // being rethrown from above.
            try {
                owner.finishSync()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // a failure while finishing is ignored
            }
        }
    }

    private suspend fun refreshPlaylist() {
        owner.awaitRefresh("forceRefreshPlaylist")
        // A missing token ends the refresh quietly through the no-playlists report rather than
        // throwing.
        val validToken = owner.tokenStore.getValidToken() ?: return reportNoPlaylists()
        val limit = owner.settings.limit.value
        val result = owner.streamProber.fetchEpgRange(validToken, limit)
        when {
            result.isFailure -> reportNoPlaylists()
            else -> {
                val response = result.getOrThrow()
                val playlists = owner.apiClient.playlists.first()
                // Reuses the id of the first existing playlist; a new source is registered only
                // when the list is empty.
                val sourceId: Long = if (playlists.isNotEmpty()) playlists.first().id else owner.apiClient.registerSource("Team TV", "teamplayer://api")
                owner.quickStartStore.setActivePlaylistId(sourceId.toString())
                // A failed apply is rethrown so invoke's catch turns it into the error toast.
                owner.apiClient.applyPlaylist(sourceId, response).fold(
                    onSuccess = { count: Int ->
                        owner.publishProgress(84, owner.application.getString(R.string.challenge_progress_finalize_title), owner.application.getString(R.string.challenge_progress_finalize_message))
                        owner.quickStartStore.setLastPlaylistUpdateTime(System.currentTimeMillis())
                        owner.playlistStore.updateGroupSelection()
                        owner.resetSortState()
                        owner.scheduleFlagged(sourceId, response)
                    },
                    onFailure = { error: Throwable ->
                        throw error
                    }
                )
            }
        }
    }

    private suspend fun reportNoPlaylists() {
        owner.resolvePlaylistUrl(R.string.error_no_playlists, R.string.error_load, "forceRefresh", false)
    }

    private fun showErrorDetail(e: Exception) {
        // A null message yields an empty detail.
        val detail = e.localizedMessage ?: ""
        owner.showToast(owner.application.getString(R.string.error_detail, detail))
    }

}
