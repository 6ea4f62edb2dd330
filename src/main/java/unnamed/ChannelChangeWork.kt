package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation

/**
 * The channel change PlaybackPrefsRepository.startPlayback launches: handleChannelChange
 * (RemoteWorkCoroutine.kt) on the repository's player, which applies the channel's audio settings
 * while it is still the current one and starts its stream.
 */
class RemoteWorkCoroutine(
    private val channel: ProgramInfo2,
    private val repository: PlaybackPrefsRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PrefsChannelChangeHost(repository).handleChannelChange(scope, channel)
    }
}

/**
 * The player side of a channel change on PlaybackPrefsRepository: the current channel is the
 * channel list's, the audio output the repository's mode, and the output chain the player
 * (ExoPlaybackController), which starts streams through its authorized path.
 */
class PrefsChannelChangeHost(private val repository: PlaybackPrefsRepository) : ChannelChangeHost {
    private val player: ExoPlaybackController get() = repository.stateHolder

    override val session: ChannelChangeHost.Session = object : ChannelChangeHost.Session {
        override val state: ChannelChangeHost.State = object : ChannelChangeHost.State {
            override val currentProgram: StateFlow<ProgramInfo2?> get() = repository.playbackState.currentChannelFlow
        }
    }

    override val audioOutput: String get() = repository.mode

    override suspend fun applyAudioSettings(program: ProgramInfo2) {
        repository.resolveChannelPrefs(program)
    }

    override val audioRouter: ChannelChangeHost.AudioRouter = object : ChannelChangeHost.AudioRouter {
        override val currentOutput: String get() = player.playerState.audioMode.value

        override fun refresh() = player.applyTrackPreferences()

        override fun rebuild(output: String) = player.initPlayer(player.targetBufferSeconds)

        /** Plays url from the config's saved position (startId only marks a channel start). */
        override fun playStream(url: String, name: String, startId: Long?) {
            player.playAuthorized(url, name, player.playerConfig.seek?.positionMs ?: -1L, null)
        }
    }

    override val decoder: ChannelChangeHost.Decoder = object : ChannelChangeHost.Decoder {
        /** The rebuilt player prepares its decoders again for the current item. */
        override fun restart() {
            player.player?.prepare()
        }
    }
}

/**
 * The channel a config is for and where its playback resumes: while progress is active and the
 * player still plays url, the timeshifted position as milliseconds into the stream (from the
 * timeshift's start or the archived programme's start, as ProgramStateController.refresh counts
 * it); else null (live).
 */
fun PlaybackPrefsRepository.getSavedSeekForChannel(
    channelId: Long?,
    @Suppress("UNUSED_PARAMETER") name: String?,
    url: String?,
    progressActive: Boolean,
): PlayerConfig.ChannelSeek {
    val state = settings.state.value
    var position: Long? = null
    if (progressActive && state != null && url != null && url == stateHolder.currentUrl) {
        val mode = state.mode
        val origin = when {
            mode is ArchiveMode && mode.program != null -> mode.program.start
            mode is TimeshiftMode -> mode.startedAt
            else -> null
        }
        if (origin != null && state.position > origin) position = state.position - origin
    }
    return PlayerConfig.ChannelSeek(channelId ?: 0L, position)
}

/** The adult groups of the playlist (ChannelDao.getAdultGroupNames), which the channel list fills. */
@JvmField
val adultGroups: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

/** Whether this group is one of the playlist's adult groups (a confirmation is asked before they play). */
fun String?.isNaT(): Boolean = this != null && (this in adultGroups || RestrictedCategories.contains(this))
