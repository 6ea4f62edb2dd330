package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The player side of a channel change as handleChannelChange (RemoteWorkCoroutine.kt, which names
 * it PlayerViewModel) works on it: the playback code implements it (the part whose startPlayback
 * runs the change, PlaybackPrefsRepository).
 */
interface ChannelChangeHost {
    /** The playback session: state.currentProgram is the channel now current. */
    val session: Session

    /** The audio output in effect for the current channel: "auto", "passthrough" or "stereo". */
    val audioOutput: String

    /** Works out the audio settings of program (its own playback options over the global ones). */
    suspend fun applyAudioSettings(program: ProgramInfo2)

    /** The player's audio output chain, which also starts streams. */
    val audioRouter: AudioRouter

    /** The player's decoders. */
    val decoder: Decoder

    interface Session {
        val state: State
    }

    interface State {
        val currentProgram: StateFlow<ProgramInfo2?>
    }

    interface AudioRouter {
        /** The output the chain was built for. */
        val currentOutput: String

        /** Applies changed audio settings to the running chain. */
        fun refresh()

        /** Builds the output chain again for output. */
        fun rebuild(output: String)

        /** Plays the stream at url as channel name, from startId when it is not null. */
        fun playStream(url: String, name: String, startId: Long?)
    }

    interface Decoder {
        /** Restarts decoding, e.g. after the output chain was rebuilt. */
        fun restart()
    }
}
