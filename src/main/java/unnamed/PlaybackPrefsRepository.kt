/*
 * Turns per-channel and global playback preferences into a PlayerConfig on the player controller,
 * and can hold play requests for confirmation. resolveChannelPrefs reads the channel's stored
 * options through fetchPrefsEntity and takes one value from each setting flow with first(). It
 * then derives the audio mode into mode, pushes the config and requests a state update.
 * handlePlayRequest either hands a channel to the SyncManager for confirmation or calls
 * startPlayback.
 */
package unnamed

import com.example.teamplayer.data.local.dao.ChannelPlaybackPrefsDao
import com.example.teamplayer.data.local.entity.ChannelPlaybackPrefsEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import unnamed.Cache as ChannelViewModel2
import unnamed.DecoderMode as SubtitleMode
import unnamed.TimeshiftMode as ActiveProgress

class PlaybackPrefsRepository(
    val stateHolder: ExoPlaybackController,
    val playbackState: ChannelViewModel2,
    val settings: ProgramStateController,
    val networkMonitor: SyncManager,
    val playbackController: XmlLoader,
    val repositories: QuickStartStore,
    val prefsDao: ChannelPlaybackPrefsDao,
    val scopeProvider: CoroutineScopeHolder,
    val logger: PlayerController,
) {

    /**
     * Holds the resolved audio mode string; volatile so other threads see the latest value written
     * by resolveChannelPrefs.
     */
    @Volatile @JvmField
    var mode: String = "auto"

    var job: Job? = null

    suspend fun resolveChannelPrefs(
        channel: ProgramInfo2? = playbackState.currentChannelFlow.value,
        globalPreferredAudioMode: String? = null,
        globalPreferredSwMode: String? = null
    ) {
        // A missing channel maps to id 0, which fetchPrefsEntity answers with default options
        // without calling the DAO.
        val result = fetchPrefsEntity(channel?.id ?: 0L)
        val preWarm = repositories.playerSettings.preWarm.first()
        // A null argument also counts as not "auto" and reads the stored probe state. A stored
        // name with no matching ProbeState constant falls back to UNKNOWN, while cancellation is
        // rethrown.
        val sw = if (globalPreferredSwMode != "auto") {
          try {
              repositories.playerSettings.probeState.first().let { enumValueOf<ProbeState>(it) }
          } catch (e: CancellationException) {
              throw e
          } catch (e: Exception) {
              ProbeState.UNKNOWN
          }
        } else {
          ProbeState.UNKNOWN
        }
        val bufMode = repositories.playerSettings.bufferMode.first()
        // A non-null caller argument overrides the stored setting.
        val audioPreferredDefaultLanguage = globalPreferredSwMode ?: repositories.playerSettings.preferredSwMode.first()
        val audioPreferredAudioMode = globalPreferredAudioMode ?: repositories.playerSettings.preferredAudioMode.first()
        val subtitlePreferredLanguage = repositories.playerSettings.subtitlePreferredLanguage.first()
        val pauseIfChannelDurationTimeElapsedWhenStartWatch = repositories.playerSettings.pauseIfChannelDurationTimeElapsedWhenStartWatch.first()
        val subtitleDisplaySettings = repositories.playerSettings.subtitleDisplaySettings.first()
        val subtitleDisplaySecondary = repositories.playerSettings.subtitleDisplaySecondary.first()
        val savePlaybackProgress = repositories.playerSettings.savePlaybackProgress.first()

        // INHERIT defers to the global audio mode: a channel set to INHERIT with global "auto"
        // leaves mode as "auto".
        mode = if (result.audioMode == AudioMode.INHERIT) {
          audioPreferredAudioMode
        } else {
          result.audioMode.value
        }

        // The saved-seek lookup gets the channel id only when it is positive, otherwise null, plus
        // whether the current progress is an ActiveProgress.
        stateHolder.playerConfig = PlayerConfig(
          preWarm,
          sw,
          bufMode,
          audioPreferredDefaultLanguage,
          savePlaybackProgress,
          AudioMode.parse(audioPreferredAudioMode, false),
          subtitlePreferredLanguage,
          pauseIfChannelDurationTimeElapsedWhenStartWatch,
          SubtitleMode.fromValue(subtitleDisplaySettings, false),
          SubtitleMode.fromValue(subtitleDisplaySecondary, false),
          result,
          getSavedSeekForChannel(channel?.id?.takeIf { it > 0L }, channel?.name, channel?.url, settings.progressFlow.value is ActiveProgress)
        )
        stateHolder.updatePlayerState(null)
    }

    suspend fun fetchPrefsEntity(channelId: Long): PlaybackOptions {
        if (channelId <= 0) return PlaybackOptions()
        // Any DAO failure other than cancellation is treated like a missing row and yields default
        // options.
        val entity: ChannelPlaybackPrefsEntity? = try {
            prefsDao.getByChannelId(channelId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        return if (entity != null) entity.toPlaybackOptions() else PlaybackOptions()
    }

    fun handlePlayRequest(channel: ProgramInfo2): Boolean {
        if (networkMonitor.isCheckEnabled.value) {
            // With the check on, unlocked channels outside an isNaT group play at once. Others
            // need prior confirmation and, once confirmed, fall through to play.
            if (!channel.isLocked && !channel.group.isNaT()) {
                startPlayback(channel)
                return true
            }
            // Not yet confirmed: remember the channel and ask for confirmation instead of playing
            if (!networkMonitor.isConfirmed.value) {
                // Stores the channel and posts a confirmation request; false tells the caller
                // nothing started.
                networkMonitor.pendingChannel = channel
                networkMonitor.confirmRequest.post(true)
                return false
            }
        }
        startPlayback(channel)
        return true
    }

    fun startPlayback(channel: ProgramInfo2) {
        settings.stopProgressUpdates()
        settings.resetProgress()
        playbackState.select(channel)
        playbackState.addToHistory(channel)
        playbackController.load(channel.guideId)
        // The previous job is cancelled before the new one is stored, so the field tracks only the
        // latest channel's coroutine.
        job?.cancel(null)
        job = scopeProvider.launch(block = RemoteWorkCoroutine(channel, this@PlaybackPrefsRepository, null))
    }

}
