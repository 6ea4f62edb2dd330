package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves a choice of the audio picker for the channel channelId: an audio output mode ("auto",
 * "passthrough", "stereo") into the channel's playback options (table channel_playback_prefs, as
 * the context menu keeps them), or an audio track's language and format into the preferences
 * "audio_tracks" under the channel's id.
 */
class SaveTrackPreference private constructor(
    private val viewModel: PlayerViewModel2,
    private val channelId: Long,
    private val mode: String?,
    private val language: String?,
    private val format: String?,
) : suspend (CoroutineScope) -> Unit {

    /** Saves the audio output mode. */
    constructor(viewModel: PlayerViewModel2, channelId: Long, mode: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(viewModel, channelId, mode, null, format = null)

    /** Saves the audio track's language and format. */
    constructor(
        viewModel: PlayerViewModel2, channelId: Long, language: String, format: String?,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : this(viewModel, channelId, null, language, format = format)

    override suspend fun invoke(scope: CoroutineScope) {
        val app = viewModel.application
        if (mode != null) {
            val store = ContextMenuStore(app, ProxyBrand.KIND_2.getDatabase(app).channelPlaybackPrefsDao())
            val options = store.loadOptions(channelId)
            store.saveOptions(channelId, options.copy(audioMode = AudioMode.parse(mode, false)), true)
        } else {
            app.getSharedPreferences("audio_tracks", Context.MODE_PRIVATE).edit()
                .putString("$channelId.language", language)
                .putString("$channelId.format", format)
                .apply()
        }
    }
}
