package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * The programmes the guide panel lists: one channel's programmes of one day (counted from today),
 * read from the guide repository. [uiEffectChannel] holds the last loaded list; [load] changes it.
 */
class ProgramGuide(private val viewModel: PlayerViewModel2) {
    private val programs = MutableStateFlow<List<EpgItem>>(emptyList())
    val uiEffectChannel: StateFlow<List<EpgItem>> = programs.asStateFlow()

    /** The channel's guide id and the day offset of the list now in [uiEffectChannel]. */
    @Volatile
    var loadedKey: Pair<String, Int>? = null
        private set

    /**
     * Loads [channel]'s programmes of the day [dayOffset] days from today (fetching the channel's
     * guide first, beside the playlist's guide address, when it is not stored yet). A channel without
     * a guide id gets an empty list.
     */
    suspend fun load(channel: ProgramInfo2, dayOffset: Int) {
        val guideId = channel.guideId
        if (guideId.isNullOrBlank()) {
            loadedKey = null
            programs.value = emptyList()
            return
        }
        val repository = viewModel.epgRepository
        repository.ensureProgramsLoaded(listOf(guideId), viewModel.settingsRepository.overlaySettings.epgUrl.first())
        val list = repository.getProgramsForDay(guideId, dayOffset).map { EpgItem.of(it) }
        loadedKey = guideId to dayOffset
        programs.value = list
    }
}
