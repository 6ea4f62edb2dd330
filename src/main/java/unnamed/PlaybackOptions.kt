package unnamed

import com.example.teamplayer.data.local.entity.ChannelPlaybackPrefsEntity

/**
 * A channel's own playback options (its row of channel_playback_prefs), shown and stepped on the
 * context menu's playback options page. The properties carry the names updatePlaybackOptions
 * (RemoteWorkCoroutine.kt) and the playback code use: [audioMode] is the audio output,
 * [fpsDisplay] the video decoder, [maxFps] the audio decoder, [resolution] the tunneling mode,
 * [maxResolution] the tunneling seek reset, [bitrateKbps] the auto frame rate mode and [fallback]
 * its double-rate option. INHERIT and null take the global setting; a fresh PlaybackOptions()
 * overrides nothing.
 */
data class PlaybackOptions(
    val audioMode: AudioMode = AudioMode.INHERIT,
    val fpsDisplay: DecoderMode = DecoderMode.INHERIT,
    val maxFps: DecoderMode = DecoderMode.INHERIT,
    val resolution: AfrMode = AfrMode.INHERIT,
    val maxResolution: Boolean? = null,
    val bitrateKbps: AfrMode = AfrMode.INHERIT,
    val fallback: Boolean? = null,
) {
    // The same options under the names the context menu's Java code reads.
    @JvmField val audioOutput: AudioMode = audioMode
    @JvmField val videoDecoder: DecoderMode = fpsDisplay
    @JvmField val audioDecoder: DecoderMode = maxFps
    @JvmField val tunneling: AfrMode = resolution
    @JvmField val tunnelingSeekReset: Boolean? = maxResolution
    @JvmField val afr: AfrMode = bitrateKbps
    @JvmField val afrDoubleRate: Boolean? = fallback

    /** The row that keeps these options for channelId (enum constants by name). */
    fun toEntity(channelId: Long) = ChannelPlaybackPrefsEntity(
        channelId, audioOutput.name, videoDecoder.name, audioDecoder.name, tunneling.name,
        tunnelingSeekReset, afr.name, afrDoubleRate,
    )
}

/** The options a stored row holds; an unknown or missing name is INHERIT. */
fun ChannelPlaybackPrefsEntity.toPlaybackOptions() = PlaybackOptions(
    enumOr(audioOutput, AudioMode.INHERIT),
    enumOr(videoDecoder, DecoderMode.INHERIT),
    enumOr(audioDecoder, DecoderMode.INHERIT),
    enumOr(tunneling, AfrMode.INHERIT),
    tunnelingSeekReset,
    enumOr(afr, AfrMode.INHERIT),
    afrDoubleRate,
)

private inline fun <reified E : Enum<E>> enumOr(name: String?, default: E): E =
    enumValues<E>().firstOrNull { it.name == name } ?: default
